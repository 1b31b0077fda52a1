/*
 * Gson target for a category response: an optional powered-by item plus the categories read from
 * "data".
 */
package norlenex.net.regiolibrary.entities

import com.google.gson.annotations.SerializedName

class CategoryResult
{
    @SerializedName("poweredBy")
    var poweredByItem: PoweredByItem? = null
        private set

    @SerializedName("data")
    val categories: List<RegioCategory>
            = ArrayList()
}
