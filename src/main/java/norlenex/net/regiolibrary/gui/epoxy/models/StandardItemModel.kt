/*
 * Binds one entry's EntryData onto a recycled row view held by RegioEpoxyHolder. The company icon
 * is loaded from a URL, and the title, description and distance are written as text. The category
 * icon, category name and three info icons appear only when their values are non-blank. Every
 * optional view is set to visible or hidden on each bind, so a reused row never keeps state from
 * the entry it showed before. A tap on the row passes the entry to itemClickListener, which must
 * be assigned before bind runs.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl

abstract class StandardItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>(){
    /**
     * Entry rendered by bind; because it is lateinit, reading it before it is assigned throws.
     */
    @EpoxyAttribute
    lateinit var entryData: EntryData

    @EpoxyAttribute
    lateinit var itemClickListener : (EntryData) -> Unit

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        val containerView = holder.containerView
        val url = entryData.companyIcon
        containerView.findViewById<ImageView>(R.id.ivImage).loadUrl(url)
        containerView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        // TextUtils.isEmpty is true for null or "". In that case the label becomes INVISIBLE
        // rather than GONE, so it keeps its space and the row layout stays the same. For example,
        // "" hides the label and "1.2 km" shows it.
        if (TextUtils.isEmpty(entryData.distance)){
            containerView.findViewById<TextView>(R.id.tvDistance).visibility = View.INVISIBLE
        }else{
            containerView.findViewById<TextView>(R.id.tvDistance).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.tvDistance).text = entryData.distance
        }

        containerView.findViewById<TextView>(R.id.tvDescription).text = entryData.description
        containerView.findViewById<TextView>(R.id.tvTitle).text = entryData.company

        val categoryIcon = entryData.categoryIcon
        // isNullOrBlank treats null, "" and whitespace-only text as missing. Those values hide the
        // icon with GONE, so, unlike the distance label, it gives up its space.
        if (!categoryIcon.isNullOrBlank()){
            containerView.findViewById<ImageView>(R.id.ivCategoryIcon).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.ivCategoryIcon).loadResource(categoryIcon)
        }else{
            containerView.findViewById<ImageView>(R.id.ivCategoryIcon).visibility = View.GONE
        }

        val categoryName = entryData.categoryName
        if (!categoryName.isNullOrBlank()) {
            containerView.findViewById<TextView>(R.id.tvCategoryName).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.tvCategoryName).text = categoryName
        }else{
            containerView.findViewById<TextView>(R.id.tvCategoryName).visibility = View.GONE
        }

        // Each of the three info icons follows this rule on its own, so any subset of them may
        // show.
        val infoIcon1 = entryData.infoIcon1
        if (!infoIcon1.isNullOrBlank()) {
            containerView.findViewById<ImageView>(R.id.ivInfoIcon1).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.ivInfoIcon1).loadResource(infoIcon1)
        }else{
            containerView.findViewById<ImageView>(R.id.ivInfoIcon1).visibility = View.GONE
        }
        val infoIcon2 = entryData.infoIcon2
        if (!infoIcon2.isNullOrBlank()) {
            containerView.findViewById<ImageView>(R.id.ivInfoIcon2).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.ivInfoIcon2).loadResource(infoIcon2)
        }else{
            containerView.findViewById<ImageView>(R.id.ivInfoIcon2).visibility = View.GONE
        }
        val infoIcon3 = entryData.infoIcon3
        if (!infoIcon3.isNullOrBlank()) {
            containerView.findViewById<ImageView>(R.id.ivInfoIcon3).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.ivInfoIcon3).loadResource(infoIcon3)
        }else{
            containerView.findViewById<ImageView>(R.id.ivInfoIcon3).visibility = View.GONE
        }
        containerView.setOnClickListener {
            itemClickListener.invoke(entryData)
        }
    }

}
