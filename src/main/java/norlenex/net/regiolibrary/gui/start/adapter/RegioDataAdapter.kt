/*
 * Feeds a RecyclerView with one header row followed by one row per EntryData. The header shows the
 * RegioData given to setRegioData, and the other rows show the list given to setItems; each setter
 * replaces its state and rebinds everything. getItemViewType, getItemCount and onBindViewHolder
 * share an offset of one between adapter position and list index. Every non-header row uses the
 * standard layout and StandardViewHolder, which reports clicks through itemClickListener.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_regio_header.view.*
import kotlinx.android.synthetic.main.item_regio_standard.view.*

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl
import norlenex.net.regiolibrary.gui.header.HeaderView

class RegioDataAdapter(
    val mContext: Context,
    val supportFragmentManager: FragmentManager,
    val headerParameterCallback: HeaderParameterCallback,
    val headerViewCallback: HeaderView.HeaderViewCallback,
    val itemClickListener: (EntryData) -> Unit)
: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes from getItemViewType; onCreateViewHolder gives only TYPE_HEADER its own
     * layout.
     */
    companion object {
        val TYPE_HEADER = 1
        val TYPE_STANDARD = 2
        val TYPE_SIMPLE = 3
        val TYPE_VIDEO = 4
        val TYPE_VIDEOWIDE = 5
        val TYPE_CENTER = 6
    }

    /**
     * Index i here is adapter position i+1.
     */
    private val mDataset: MutableList<EntryData> = mutableListOf()

    /**
     * Null until setRegioData runs, and the header is bound with null until then.
     */
    private var mRegioData: RegioData? = null

    /**
     * Returns the internal list itself, so a later setItems changes what the caller holds.
     */
    fun getItems(): List<EntryData> {
        return mDataset
    }

    /**
     * Copies into the owned list, then rebinds every row because no diff is computed.
     */
    fun setItems(items: List<EntryData>) {
        mDataset.clear()
        mDataset.addAll(items)

        notifyDataSetChanged()
    }

    fun setRegioData(regioData: RegioData) {
        mRegioData = regioData

        notifyDataSetChanged()
    }

    // Position 0 is the header; data items start at position 1.
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) {
            TYPE_HEADER
        } else {
            // Example: position 3 reads mDataset[2]; any unmatched template falls back to
            // TYPE_STANDARD.
            when(mDataset[position-1].template) {
                "center" -> TYPE_CENTER
                "simple" -> TYPE_SIMPLE
                "video" -> TYPE_VIDEO
                "standard" -> TYPE_STANDARD
                "videowide" -> TYPE_VIDEOWIDE
                else -> TYPE_STANDARD
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every type except TYPE_HEADER, including simple, video, videowide and center, inflates
        // item_regio_standard; attachToRoot is false because RecyclerView adds the view itself.
        return if(viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_regio_header, parent, false)
            HeaderViewHolder(view)
        } else if(viewType == TYPE_STANDARD) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_regio_standard, parent, false)
            StandardViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_regio_standard, parent, false)
            StandardViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // One extra for the header, so an empty dataset still gives a count of 1.
        return mDataset.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class; since every non-header type gets a StandardViewHolder,
        // position-1 is a valid index here.
        if(holder is HeaderViewHolder) {
            holder.bind(mRegioData, headerParameterCallback, headerViewCallback, supportFragmentManager)
        } else if(holder is StandardViewHolder) {
            holder.bind(mDataset[position-1], itemClickListener)
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * init runs on every bind, before the data is passed in.
         */
        fun bind(regioData: RegioData?, headerParameterCallback: HeaderParameterCallback, headerViewCallback: HeaderView.HeaderViewCallback, supportFragmentManager: FragmentManager) {
            itemView.apply {
                headerView.init(headerParameterCallback, supportFragmentManager, headerViewCallback)
                headerView.setDataForHeaderView(regioData)
            }
        }
    }

    class StandardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: EntryData, listener: (EntryData) -> Unit) {
            itemView.apply {
                val image = item.companyIcon
                ivImage.loadUrl(image)
                // The progress view is hidden on every bind.
                progress.visibility = View.GONE

                // A null or empty distance uses INVISIBLE, which keeps its space, while the
                // optional fields below use GONE and collapse.
                if(TextUtils.isEmpty(item.distance)) {
                    tvDistance.visibility = View.INVISIBLE
                } else {
                    tvDistance.visibility = View.VISIBLE
                    tvDistance.text = item.distance
                }

                tvDescription.text = item.description
                tvTitle.text = item.company

                val categoryIcon = item.categoryIcon
                // Each optional field sets visibility in both branches because a recycled view
                // keeps the previous entry's state; blank text counts as absent here, unlike the
                // distance check.
                if(categoryIcon.isNullOrBlank()) {
                    ivCategoryIcon.visibility = View.GONE
                } else {
                    ivCategoryIcon.visibility = View.VISIBLE
                    ivCategoryIcon.loadResource(categoryIcon)
                }

                val categoryName = item.categoryName
                if(categoryName.isNullOrBlank()) {
                    tvCategoryName.visibility = View.GONE
                } else {
                    tvCategoryName.visibility = View.VISIBLE
                    tvCategoryName.text = categoryName
                }

                val icon1 = item.infoIcon1
                if(icon1.isNullOrBlank()) {
                    ivInfoIcon1.visibility = View.GONE
                } else {
                    ivInfoIcon1.visibility = View.VISIBLE
                    ivInfoIcon1.loadResource(icon1)
                }

                val icon2 = item.infoIcon2
                if(icon2.isNullOrBlank()) {
                    ivInfoIcon2.visibility = View.GONE
                } else {
                    ivInfoIcon2.visibility = View.VISIBLE
                    ivInfoIcon2.loadResource(icon2)
                }

                val icon3 = item.infoIcon3
                if(icon3.isNullOrBlank()) {
                    ivInfoIcon3.visibility = View.GONE
                } else {
                    ivInfoIcon3.visibility = View.VISIBLE
                    ivInfoIcon3.loadResource(icon3)
                }

                // Set on each bind so a recycled row reports the entry it now shows.
                setOnClickListener { listener(item) }
            }
        }
    }
}
