/*
 * Fills a list row from one EntryData: an icon loaded from a URL, a title, a description and an
 * optional distance. A tap on the whole row reports that entry.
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
import norlenex.net.regiolibrary.extensions.loadUrl

@EpoxyModelClass(layout = R.layout.vg_simple_item_layout)
abstract class SimpleItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    @EpoxyAttribute
    lateinit var entryData: EntryData

    @EpoxyAttribute
    lateinit var itemClickListener: (EntryData) -> Unit

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)

        val view = holder.containerView

        view.findViewById<ImageView>(R.id.ivImage).loadUrl(entryData.companyIcon)

        // The progress indicator is always hidden once the row is bound.
        view.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        // A null or empty distance hides the label with INVISIBLE, which keeps its space in the
        // layout. Both branches set visibility because a recycled view keeps the state of the
        // previous row.
        if (TextUtils.isEmpty(entryData.distance)) {
            view.findViewById<TextView>(R.id.tvDistance).visibility = View.INVISIBLE
        } else {
            view.findViewById<TextView>(R.id.tvDistance).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvDistance).text = entryData.distance
        }

        view.findViewById<TextView>(R.id.tvDescription).text = entryData.description

        view.findViewById<TextView>(R.id.tvTitle).text = entryData.company

        view.setOnClickListener {
            itemClickListener.invoke(entryData)
        }

    }
}
