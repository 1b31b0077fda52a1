/*
 * Wraps the teaser list under "Data"; the list may be null.
 */
package norlenex.net.regiolibrary.entities

import com.google.gson.annotations.SerializedName

data class TeaserObject(
    @SerializedName("Data")
    val teaserData: List<TeaserItem>?
)
