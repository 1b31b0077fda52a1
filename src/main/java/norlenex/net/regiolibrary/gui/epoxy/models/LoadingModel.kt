/*
 * Epoxy model for the loading row; it only inflates loading_template_view and binds nothing beyond
 * the base class.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R

@EpoxyModelClass(layout = R.layout.loading_template_view)
abstract class LoadingModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {
    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
    }
}
