/*
 * Declares a presenter that loads category navigation items, optionally with coordinates and a
 * device udid, and a view that shows those items and shows or hides a powered-by item.
 */
package norlenex.net.regiolibrary.gui.start

import norlenex.net.regiolibrary.entities.PoweredByItem
import norlenex.net.regiolibrary.entities.RegioCategory

interface CategoriesContract {
    interface Presenter {
        fun setCoordinates(lat: Double, lng: Double)
        fun setUdid(udid: String)

        fun getLastLoadedCategory(): String?
        fun loadNavigationItems(url: String, parentCategory: String?)
    }

    interface View {
        fun showNavigationItems(navItems: List<RegioCategory>)

        fun showPoweredByItem(poweredByItem: PoweredByItem)
        fun hidePoweredByItem()
    }
}
