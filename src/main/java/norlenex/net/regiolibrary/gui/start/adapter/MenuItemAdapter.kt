/*
 * Supplies MenuItem entries to a spinner using the platform's simple dropdown row layout.
 * updateData swaps the whole content.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import android.content.Context
import android.widget.ArrayAdapter

import norlenex.net.regiolibrary.entities.MenuItem

class MenuItemAdapter(context: Context) : ArrayAdapter<MenuItem>(context, android.R.layout.simple_spinner_dropdown_item){

    val items = mutableListOf<MenuItem>()

    fun updateData(newItems: List<MenuItem>) {
        clear()
        addAll(newItems)
    }

}
