/*
 * Epoxy model for the empty-state row; it only inflates empty_template_view and binds nothing
 * beyond the base class.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R

@EpoxyModelClass(layout = R.layout.empty_template_view)
abstract class EmptyModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {
    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
    }
}
