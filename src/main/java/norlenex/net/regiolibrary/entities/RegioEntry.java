/*
 * Holds one location entry that Gson reads from JSON and that Android components pass to each
 * other as a Parcelable. Gson fills the twelve fields from keys such as "lat", "lon" and
 * "distanz", and the getters and setters expose them unchanged. writeToParcel flattens the same
 * twelve fields into a Parcel, and CREATOR rebuilds an instance through the protected Parcel
 * constructor. A Parcel carries no field names, so the write and read sequences must stay
 * identical in order and type.
 */
package norlenex.net.regiolibrary.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegioEntry implements Parcelable {
    @SerializedName("id")
    private long mID;
    @SerializedName("lfdnr")
    private long mNumber;
    /**
     * Primitive doubles: an entry without "lat" or "lon" deserializes to 0.0, which cannot be told
     * apart from a real coordinate of 0.0.
     */
    @SerializedName("lat")
    private double mLatitude;

    @SerializedName("lon")
    private double mLongitude;
    @SerializedName("articleUrl")
    private String mArticleUrl;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("firmenicon")
    private String mIcon;
    @SerializedName("adresse")
    private String mAddress;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("prodkat")
    private String mCategory;
    /**
     * Kept as the raw JSON string; no numeric parsing or unit conversion happens in this class.
     */
    @SerializedName("distanz")
    private String mDistance;
    @SerializedName("company")
    private String mCompany;

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getArticleUrl() {
        return mArticleUrl;
    }

    public void setArticleUrl(String mArticleUrl) {
        this.mArticleUrl = mArticleUrl;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setDistance(String mDistance) {
        this.mDistance = mDistance;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public long getID() {
        return mID;
    }

    public void setID(long mID) {
        this.mID = mID;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public long getNumber() {
        return mNumber;
    }

    public void setNumber(long mNumber) {
        this.mNumber = mNumber;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    /**
     * Declaring the protected Parcel constructor removes Java's implicit default constructor, so
     * this explicit no-arg one is what lets callers create an empty entry with new RegioEntry().
     */
    public RegioEntry() {

    }

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR flag is
     * never reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: longs, then doubles, then strings. A new field has to
        // be appended at the same position here and in the Parcel constructor.
        dest.writeLong(this.mID);
        dest.writeLong(this.mNumber);
        dest.writeDouble(this.mLatitude);
        dest.writeDouble(this.mLongitude);
        // writeString accepts null, so strings that were absent from the JSON come back as null
        // after the round trip.
        dest.writeString(this.mArticleUrl);
        dest.writeString(this.mDescription);
        dest.writeString(this.mIcon);
        dest.writeString(this.mAddress);
        dest.writeString(this.mPhone);
        dest.writeString(this.mCategory);
        dest.writeString(this.mDistance);
        dest.writeString(this.mCompany);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Swapping two reads of the same type,
     * for example mAddress and mPhone, would silently exchange their values, and a read of the
     * wrong type would misread every following field.
     */
    protected RegioEntry(Parcel in) {
        this.mID = in.readLong();
        this.mNumber = in.readLong();
        this.mLatitude = in.readDouble();
        this.mLongitude = in.readDouble();
        this.mArticleUrl = in.readString();
        this.mDescription = in.readString();
        this.mIcon = in.readString();
        this.mAddress = in.readString();
        this.mPhone = in.readString();
        this.mCategory = in.readString();
        this.mDistance = in.readString();
        this.mCompany = in.readString();
    }

    /**
     * The Parcelable contract requires this static field, which the system uses to unmarshal
     * entries and to allocate typed arrays of them.
     */
    public static final Creator<RegioEntry> CREATOR = new Creator<RegioEntry>() {
        @Override
        public RegioEntry createFromParcel(Parcel source) {
            return new RegioEntry(source);
        }

        @Override
        public RegioEntry[] newArray(int size) {
            // Only allocates the array; its slots stay null until createFromParcel fills them.
            return new RegioEntry[size];
        }
    };
}
