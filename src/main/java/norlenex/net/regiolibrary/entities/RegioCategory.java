/*
 * Gson-mapped category record: JSON keys such as "category", "count", "active" and "drilldown"
 * fill the private fields, and callers read them back through getters. Two derived checks sit on
 * top of the raw strings: hasUrl tests only the "url" value, and isActive interprets the "active"
 * value.
 */
package norlenex.net.regiolibrary.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RegioCategory {

    @SerializedName("category")
    private String mCategoryID;

    /**
     * Primitive int, so a response without "count" leaves it at 0 rather than null.
     */
    @SerializedName("count")
    private int mCount;

    @SerializedName("active")
    private String mActiveString;

    @SerializedName("description")
    private String mDescription;

    /**
     * Boxed Integer, so an absent "drilldown" key stays null instead of becoming 0; auto-unboxing
     * getDrilldown's result would then throw a NullPointerException.
     */
    @SerializedName("drilldown")
    private Integer mDrilldown;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("exurl")
    private String mExternalUrl;

    @SerializedName("inurl")
    private String mInternalUrl;
    public String getInternalUrl() {
        return mInternalUrl;
    }
    public void setInternalUrl(String mInternalUrl) {
        this.mInternalUrl = mInternalUrl;
    }
    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value both give
     * false; the "exurl" and "inurl" values play no part here.
     */
    public boolean hasUrl()
    {
        return !TextUtils.isEmpty(mUrl);
    }
    public String getExternalUrl() {
        return mExternalUrl;
    }

    public void setExternalUrl(String mExternalUrl) {
        this.mExternalUrl = mExternalUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * Only the exact string "1" counts as active; "0", "true", " 1" or a missing key all give
     * false, and calling equals on the literal keeps a null field from throwing.
     */
    public boolean isActive() {
        return "1".equals(mActiveString);
    }

    public String getActiveString() {
        return mActiveString;
    }

    public void setActiveString(String mActiveString) {
        this.mActiveString = mActiveString;
    }

    public String getCategoryID() {
        return mCategoryID;
    }

    public void setCategoryID(String mCategoryID) {
        this.mCategoryID = mCategoryID;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public Integer getDrilldown() {
        return mDrilldown;
    }

    public void setDrilldown(Integer mDrilldown) {
        this.mDrilldown = mDrilldown;
    }
}
