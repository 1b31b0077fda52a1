/*
 * Binds an extended list row from one EntryData. It shows the same title, description, distance
 * and URL icon as the simple row, plus two extra text lines, a category icon and name, and up to
 * three info icons loaded through loadResource. Every optional view is made visible or gone in
 * both branches, because a recycled row would otherwise keep the visibility left by the previous
 * entry. A tap anywhere on the row passes the bound entry to itemClickListener.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl

@EpoxyModelClass(layout = R.layout.vg_standard_ext_item_layout)
abstract class StandardExtItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    @EpoxyAttribute
    lateinit var entryData: EntryData

    @EpoxyAttribute
    lateinit var itemClickListener: (EntryData) -> Unit

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)

        val view = holder.containerView

        view.findViewById<ImageView>(R.id.ivImage).loadUrl(entryData.companyIcon)

        view.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        // text2 and text3 are written without a check, so empty values leave these views in place
        // but blank.
        view.findViewById<TextView>(R.id.tvText2).text = entryData.text2
        view.findViewById<TextView>(R.id.tvText3).text = entryData.text3

        // Distance uses TextUtils.isEmpty, so a whitespace-only value is still shown, unlike the
        // isNullOrBlank checks below. INVISIBLE keeps the label's space so the layout does not
        // shift.
        if (TextUtils.isEmpty(entryData.distance)) {
            view.findViewById<TextView>(R.id.tvDistance).visibility = View.INVISIBLE
        } else {
            view.findViewById<TextView>(R.id.tvDistance).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvDistance).text = entryData.distance
        }

        view.findViewById<TextView>(R.id.tvDescription).text = entryData.description

        view.findViewById<TextView>(R.id.tvTitle).text = entryData.company

        // Copied into a local val so that, after the isNullOrBlank check, the value is smart-cast
        // to non-null for loadResource.
        val categoryIcon = entryData.categoryIcon
        if (categoryIcon.isNullOrBlank()) {
            view.findViewById<ImageView>(R.id.ivCategoryIcon).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.ivCategoryIcon).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ivCategoryIcon).loadResource(categoryIcon)
        }

        // A null or blank category name removes the label with GONE, so it takes no space.
        if (entryData.categoryName.isNullOrBlank()) {
            view.findViewById<TextView>(R.id.tvCategoryName).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tvCategoryName).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvCategoryName).text = entryData.categoryName
        }

        // The three info icons follow one pattern: a null or blank value hides the view; otherwise
        // the view is shown and loaded.
        val infoIcon1 = entryData.infoIcon1
        if (infoIcon1.isNullOrBlank()) {
            view.findViewById<ImageView>(R.id.ivInfoIcon1).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.ivInfoIcon1).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ivInfoIcon1).loadResource(infoIcon1)
        }

        val infoIcon2 = entryData.infoIcon2
        if (infoIcon2.isNullOrBlank()) {
            view.findViewById<ImageView>(R.id.ivInfoIcon2).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.ivInfoIcon2).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ivInfoIcon2).loadResource(infoIcon2)
        }

        val infoIcon3 = entryData.infoIcon3
        if (infoIcon3.isNullOrBlank()) {
            view.findViewById<ImageView>(R.id.ivInfoIcon3).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.ivInfoIcon3).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ivInfoIcon3).loadResource(infoIcon3)
        }

        view.setOnClickListener {
            itemClickListener.invoke(entryData)
        }
    }
}
