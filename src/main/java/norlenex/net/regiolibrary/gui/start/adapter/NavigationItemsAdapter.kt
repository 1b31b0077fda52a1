/*
 * Lists categories in a RecyclerView with an optional trailing "powered by" image row. The row
 * count is the dataset size plus one while a PoweredByItem is set, and any position past the
 * dataset gets the image view type. Category rows report their item to the listener on click, and
 * the image opens its target URL in a browser. Both setters redraw every row.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import at.allaboutapps.a3utilities.A3Intent

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.PoweredByItem
import norlenex.net.regiolibrary.entities.RegioCategory
import norlenex.net.regiolibrary.extensions.loadUrl
import norlenex.net.regiolibrary.extensions.loadResourceOrHideView

class NavigationItemsAdapter(val context: Context, val listener: (RegioCategory) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mPoweredByItem: PoweredByItem? = null
    private val mDataset = mutableListOf<RegioCategory>()

    fun setDataset(newItems: List<RegioCategory>) {
        mDataset.clear()
        Log.i("NavigationItemsAdapter", newItems.toString())
        mDataset.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setPoweredByItem(poweredByItem: PoweredByItem?){
        mPoweredByItem = poweredByItem
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if(mPoweredByItem == null){
            mDataset.size
        }else{
            mDataset.size + 1
        }
    }

    /**
     * With three categories, positions 0 to 2 are category rows and position 3 is the image. This
     * holds because getItemCount adds that extra position only while mPoweredByItem is set.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position < 0 || position > mDataset.size - 1){
            VIEW_TYPE_IMAGE
        } else {
            VIEW_TYPE_CATEGORY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CATEGORY) {
            NavigationItemsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)
            )
        } else {
            NavigationItemImageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_category_image, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is NavigationItemsViewHolder){
            holder.bind(mDataset[position], listener)
        } else if(holder is NavigationItemImageViewHolder){
            // An image row exists only while mPoweredByItem is set, which the !! relies on.
            holder.bind(mPoweredByItem!!)
        }
    }

    class NavigationItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bind(item: RegioCategory, listener: (RegioCategory) -> Unit) = with(itemView) {
            findViewById<ImageView>(R.id.ivCategoryImage).loadResourceOrHideView(item.categoryID,findViewById<FrameLayout>(R.id.vgNavigationitemIcon))
            findViewById<TextView>(R.id.tvCategoryTitle).text = item.description
            // A count of zero hides the badge, and any other value, negative included, is shown as
            // text.
            if(item.count == 0){
                findViewById<TextView>(R.id.tvCount).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvCount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCount).text =item.count.toString()
            }
            // Each bind replaces the row's click listener, so a recycled row reports the item it
            // was bound to last.
            setOnClickListener { listener(item) }
        }

    }

    class NavigationItemImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bind(item: PoweredByItem)= with(itemView) {
            findViewById<ImageView>(R.id.ivPoweredByImage).loadUrl(item.imageURL)
            // Only the image takes clicks, not the whole row.
            findViewById<ImageView>(R.id.ivPoweredByImage).setOnClickListener {
                A3Intent.openBrowserActivity(itemView.findViewById<ImageView>(R.id.ivPoweredByImage).context,item.targetURL)
            }
        }

    }

    companion object {

        /**
         * The two values only need to differ, since getItemViewType and onCreateViewHolder compare
         * against them.
         */
        val VIEW_TYPE_CATEGORY = 1;
        val VIEW_TYPE_IMAGE = 2;

    }

}
