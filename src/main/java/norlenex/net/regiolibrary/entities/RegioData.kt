/*
 * Root object that Gson fills from a response's "Data", "Menu", "Teaser", "Ads" and "Meta" keys;
 * only ads and meta may be null.
 */
package norlenex.net.regiolibrary.entities

import com.google.gson.annotations.SerializedName

data class RegioData(
    @SerializedName("Data")
    val regioData: List<EntryData>,
    @SerializedName("Menu")
    val menuObject: MenuObject,
    /**
     * List of Teaser items
     */
    @SerializedName("Teaser")
    val teaserObject: TeaserObject,
    /**
     * Advertisements to display
     */
    @SerializedName("Ads")
    val ads: List<AdEntry>?,
    @SerializedName("Meta")
    val meta: MetaData?
)
