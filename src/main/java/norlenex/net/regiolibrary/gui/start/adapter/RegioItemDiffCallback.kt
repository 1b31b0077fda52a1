/*
 * Compares two EntryData lists for DiffUtil: entries with equal id count as the same item, and
 * they are unchanged only when the whole objects are equal.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import androidx.recyclerview.widget.DiffUtil

import norlenex.net.regiolibrary.entities.EntryData

/**
 * The constructor takes the new list first and the old list second.
 */
class RegioItemDiffCallback(
    internal var newData: List<EntryData>,
    internal var oldData: List<EntryData>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldData.size
    }

    override fun getNewListSize(): Int {
        return newData.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition].id == newData[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]
    }


}
