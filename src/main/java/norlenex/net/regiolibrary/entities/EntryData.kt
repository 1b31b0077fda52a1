/*
 * Holds one entry, with each property filled from the JSON key in its SerializedName annotation,
 * and is Parcelable so it can travel in Android bundles and intents. writeToParcel writes every
 * property in constructor order, and CREATOR.createFromParcel reads them back in that same order,
 * passing them positionally to the constructor, so both lists must change together. hashCode is
 * replaced while equals stays the data-class version.
 */
package norlenex.net.regiolibrary.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Class that represents a given entry.
 */

data class EntryData (

        @SerializedName("id")
        val id: String,

        @SerializedName("lat")
        val latitude: Double,

        @SerializedName("lon")
        val longitude: Double,

        @SerializedName("articleUrl")
        val articleUrl: String,

        @SerializedName("fullvideourl")
        val fullVideoUrl: String?,

        @SerializedName("weburl1")
        val webUrl1: String?,

        @SerializedName("weburl2")
        val webUrl2: String?,

        @SerializedName("external")
        val external: Boolean,

        @SerializedName("categoryicon")
        val categoryIcon: String,

        @SerializedName("categoryname")
        val categoryName: String,

        @SerializedName("infoicon1")
        val infoIcon1: String,

        @SerializedName("infoicon2")
        val infoIcon2: String,

        @SerializedName("infoicon3")
        val infoIcon3: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("firmenicon")
        val companyIcon: String,

        @SerializedName("phone")
        val phoneNumber: String,

        @SerializedName("distanz")
        val distance: String,

        @SerializedName("company")
        val company: String,

        @SerializedName("b1url")
        val b1Url: String,

        @SerializedName("template")
        val template: String,

        @SerializedName("videourl")
        val videourl: String?,

        @SerializedName("cellbg")
        val cellBG: String?,

        @SerializedName("text2")
        val text2: String?,

        @SerializedName("text3")
        val text3: String?,

        @SerializedName("height")
        val height: Float = 1f,

        @SerializedName("showdetails")
        val showDetails: Int = 1

) : Parcelable
{
    // Only a subset of the fields contributes to the hash
    override fun hashCode(): Int
    {
        // Sums the hash codes of ten properties plus showDetails as its own value; sums past
        // Int.MAX_VALUE wrap around. Because equals still compares all constructor properties,
        // equal entries also hash equal, but entries differing only in unlisted fields such as
        // template collide.
        return id.hashCode() + latitude.hashCode() + longitude.hashCode() + articleUrl.hashCode() +
                description.hashCode() + companyIcon.hashCode() + phoneNumber.hashCode() + distance.hashCode() +
                height.hashCode() + showDetails + company.hashCode()
    }

    // Zero means the parcel carries no file descriptors or other special objects.
    override fun describeContents(): Int
    {
        return 0
    }

    // Writes all 26 properties; each position must match the read at the same position in
    // createFromParcel, since a parcel has no field names.
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(id)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(articleUrl)
        // Nullable strings also go through writeString, which accepts null and reads back as null.
        dest.writeString(fullVideoUrl)
        dest.writeString(webUrl1)
        dest.writeString(webUrl2)
        // Written as 1 or 0 because createFromParcel reads an Int and treats any nonzero value as
        // true.
        dest.writeInt(if (external) 1 else 0)
        dest.writeString(categoryIcon)
        dest.writeString(categoryName)
        dest.writeString(infoIcon1)
        dest.writeString(infoIcon2)
        dest.writeString(infoIcon3)
        dest.writeString(description)
        dest.writeString(companyIcon)
        dest.writeString(phoneNumber)
        dest.writeString(distance)
        dest.writeString(company)
        dest.writeString(b1Url)
        dest.writeString(template)
        dest.writeString(videourl)
        dest.writeString(cellBG)
        dest.writeString(text2)
        dest.writeString(text3)
        // height and showDetails come last, so a parcel always carries their actual values rather
        // than the constructor defaults 1f and 1.
        dest.writeFloat(height)
        dest.writeInt(showDetails)
    }

    companion object
    {
        @JvmField val CREATOR: Parcelable.Creator<EntryData> = object : Parcelable.Creator<EntryData>
        {
            // Arguments are positional: the two readDouble calls fill latitude then longitude,
            // readInt() != 0 fills external, and the final readFloat and readInt fill height and
            // showDetails.
            override fun createFromParcel(source: Parcel): EntryData = EntryData(
                    source.readString(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readFloat(),
                    source.readInt()
            )
            // Returns an array of nulls of the requested size for Parcel to fill.
            override fun newArray(size: Int): Array<EntryData?> = arrayOfNulls(size)
        }
    }

}
