/*
 * Declares a presenter for loading regional entry data and the view it drives. The presenter
 * gathers request parameters through setters (coordinates, udid, category, select, search term,
 * sort order, parent category, teaser list), loads data for a category name and supports home and
 * back navigation. The view shows loading progress, entries or their absence, errors, ads and
 * category names.
 */
package norlenex.net.regiolibrary.gui.start

import norlenex.net.regiolibrary.entities.AdEntry
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.RegioData

interface RegioDataContract {
    interface View {
        fun showRegioData(regioData: RegioData)
        fun showNoEntries()
        fun showEntries(entryData: List<EntryData>)
        fun showError()
        fun showAd(adEntry: AdEntry)
        fun showLoadingStart()
        fun showLoadingComplete()

        fun showCategoryName(catName: String)
        fun showCategoryChangedOnBack(newCat: String?)
    }

    interface Presenter {
        fun setCoordinates(lat: Double, lng: Double)
        fun setUdid(udid: String)

        fun initUrl(url: String)
        fun loadData(currentCategoryName: String)
        fun resetAndLoadData(catName: String)

        fun setReload()
        fun setCategoryID(catID: String)
        fun setSelectID(selectID: String)
        fun setSearchTerm(searchTerm: String)
        fun setSortOrderID(sortOrderID: String)
        fun setHome()
        fun goBack()
        fun canGoBack(): Boolean

        fun setParentCategoryID(parentCatID: String)
        fun setTeaserList(teaserList: String)
    }
}
