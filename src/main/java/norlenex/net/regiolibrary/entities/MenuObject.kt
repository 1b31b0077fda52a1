/*
 * Groups the optional select and sort menus, each a MenuData parsed from its JSON key.
 */
package norlenex.net.regiolibrary.entities

import com.google.gson.annotations.SerializedName

data class MenuObject(

        @SerializedName("select")
        val selectData: MenuData?,

        @SerializedName("sort")
        val sortData: MenuData?

)
