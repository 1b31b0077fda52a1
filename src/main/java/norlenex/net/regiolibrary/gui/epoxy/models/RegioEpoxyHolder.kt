/*
 * Holds the row view that Epoxy passes to bindView and exposes it as containerView; reading
 * containerView before bindView throws.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlinx.android.extensions.LayoutContainer

class RegioEpoxyHolder : EpoxyHolder(), LayoutContainer {
    private lateinit var itemView: View

    override val containerView: View
        get() = itemView

    override fun bindView(itemView: View) {
        this.itemView = itemView
    }
}
