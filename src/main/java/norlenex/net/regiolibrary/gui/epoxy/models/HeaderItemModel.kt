/*
 * Binds the page header. On each bind, the header view is first initialized with the parameter
 * callback, the host activity's fragment manager and the view callback. It is then filled with the
 * region data. All three attributes are lateinit, so each must be set before binding.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import androidx.appcompat.app.AppCompatActivity
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.gui.header.HeaderView
import norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback

@EpoxyModelClass(layout = R.layout.header_template_view)
abstract class HeaderItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {
    @EpoxyAttribute
    lateinit var regioData: RegioData

    @EpoxyAttribute
    lateinit var headerParameterCallback: HeaderParameterCallback

    @EpoxyAttribute
    lateinit var headerViewCallback: HeaderView.HeaderViewCallback

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        // The cast requires the view's context to be an AppCompatActivity; any other context makes
        // bind throw ClassCastException.
        holder.containerView.findViewById<HeaderView>(
            R.id.headerView).init(headerParameterCallback, (holder.containerView.context as AppCompatActivity).supportFragmentManager, headerViewCallback)
        // Runs after init on every bind, so a recycled header is refilled with the current region
        // data.
        holder.containerView.findViewById<HeaderView>(R.id.headerView)
            .setDataForHeaderView(regioData)

    }
}
