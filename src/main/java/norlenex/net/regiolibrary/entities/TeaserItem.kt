/*
 * One teaser entry filled by Gson; lowercase JSON keys such as "videourl" map to camelCase
 * properties, and only image and teaserListData are non-null.
 */
package norlenex.net.regiolibrary.entities

import com.google.gson.annotations.SerializedName

data class TeaserItem(
    @SerializedName("image")
    val image: String,
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("videourl")
    val videoUrl: String?,
    @SerializedName("fullvideourl")
    val fullVideoUrl: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("external")
    val external: String?,
    @SerializedName("teaserlist")
    val teaserListData: String
)
