/*
 * Wraps the list of menu items read from the JSON key "Data".
 */
package norlenex.net.regiolibrary.entities

import com.google.gson.annotations.SerializedName

data class MenuData(
        @SerializedName("Data")
        val menuItems: List<MenuItem>
)
