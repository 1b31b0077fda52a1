/*
 * Epoxy model for the error-state row; it only inflates error_template_view and binds nothing
 * beyond the base class.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R

@EpoxyModelClass(layout = R.layout.error_template_view)
abstract class ErrorModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {
    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
    }
}
