/*
 * Backs a BaseAdapter with a list of RegioEntry. Each row is built from item_regio_list and reused
 * through a holder kept in the view's tag. setItems replaces the whole list and refreshes the
 * views, and each row's id is its entry's id.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.bumptech.glide.Glide

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.RegioEntry
import norlenex.net.regiolibrary.gui.start.adapter.views.RegioListAdapterViews

class RegioListAdapter(private val mContext: Context)
: BaseAdapter() {

    private val mDataset: MutableList<RegioEntry> = mutableListOf()

    fun setItems(items: List<RegioEntry>) {
        mDataset.clear()
        mDataset.addAll(items)

        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return mDataset.size
    }

    override fun getItem(position: Int): RegioEntry {
        return mDataset[position]
    }

    override fun getItemId(position: Int): Long {
        return mDataset[position].id
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated without a parent and gets a fresh RegioListAdapterViews in its
        // tag; a recycled row reuses the one already stored there.
        val resultView: View = convertView?: View.inflate(mContext, R.layout.item_regio_list, null)
        val views: RegioListAdapterViews = if(convertView == null) {
            val tmpViews = RegioListAdapterViews(resultView)
            resultView.tag = tmpViews
            tmpViews
        } else {
            resultView.tag as RegioListAdapterViews
        }

        val entry = mDataset[position]
        views.tvAddress.setText(entry.address)
        views.tvCategory.setText(entry.category)
        views.tvDescription.setText(entry.description)
        // The concatenation turns the distance into a String before it is set.
        views.tvDistance.setText("" + entry.distance)
        views.tvName.setText(entry.company)

        // Clears the recycled row's previous image so it does not show while Glide loads the new
        // icon.
        views.ivImage.setImageBitmap(null)
        Glide.with(mContext).load(entry.icon).into(views.ivImage)

        return resultView
    }
}
