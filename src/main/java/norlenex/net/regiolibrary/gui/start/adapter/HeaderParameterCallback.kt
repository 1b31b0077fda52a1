/*
 * Callback for the id picked as the sort or select option.
 */
package norlenex.net.regiolibrary.gui.start.adapter

interface HeaderParameterCallback {

    fun onSortSelected(id: String)

    fun onSelectSelected(id: String)
}
