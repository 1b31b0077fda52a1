/*
 * Builds a request parameter map from the presenter's state, fetches list data through
 * RegioApiService on a new thread, and hands the result to the view on the main thread. Each map
 * built is pushed onto a history stack unless it matches the top entry on the compared keys.
 * goBack pops two entries and replays the older one through setParams, which restores the fields
 * and calls loadData, so that entry is pushed again. The setters only store values, which take
 * effect on the next loadData. The home and reload flags apply to one request only, and addon
 * pairs from a response are sent with later requests until the next response replaces or clears
 * them.
 */
package norlenex.net.regiolibrary.gui.start

import android.util.Log

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import norlenex.net.regiolibrary.backend.RegioApiService

class RegioDataPresenter(val view: RegioDataContract.View, val apiService: RegioApiService) : RegioDataContract.Presenter {

    private var mUrl: String? = null
    private var mUdid: String? = null
    private var mSelectID: String? = null
    private var mSortID: String? = null
    private var mSearchTerm: String? = null
    private var mCategoryID: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var mTeaserListData: String? = null
    var currentParentCategory = ""
    private val historyList = ArrayList<Map<String, String>>()
    private var isReload = false
    private var isHome = false
    private val addon: MutableMap<String, String> = mutableMapOf()
    private var listDataSubscription: Subscription? = null

    override fun setUdid(udid: String) {
        mUdid = udid
    }

    /**
     * Only non-null fields are written, so unset values send no key. Addon pairs are written after
     * the fixed keys, so an addon key such as "cat" overrides the field, while parentCat and
     * catName come last and cannot be overridden. Each call also pushes a history entry, so this
     * must run exactly once per request.
     */
    private fun createFieldMap(currentCategoryName: String, parentCat: String): Map<String, String> {
        val lParams = mutableMapOf<String, String>()
        lParams["platform"] = "andfb"
        mUdid?.let { lParams["udid"] = it }
        latitude?.let { lParams["lat"] = latitude.toString() }
        longitude?.let { lParams["lng"] = longitude.toString() }
        mSelectID?.let { lParams["select"] = it }
        mSortID?.let { lParams["sort"] = it }
        mSearchTerm?.let { lParams["s"] = it }
        mCategoryID?.let { lParams["cat"] = it }
        mTeaserListData?.let { lParams["tl"] = it }
        // The flag is cleared here, so with setHome() called once, the first map has home=true and
        // the next map has no home key.
        if(isHome){
            lParams["home"] = "true"
            isHome = false
        }
        if(isReload){
            lParams["reload"] = "true"
            isReload = false
        }
        if(addon.isNotEmpty()){
            addon.forEach {
                lParams[it.key] = it.value
            }
        }
        lParams["parentCat"] = parentCat
        lParams["catName"] = currentCategoryName
        addToHistory(lParams)
        return lParams
    }

    /**
     * If the new map equals the top entry on the compared keys, it is not pushed, so reloading the
     * same category twice leaves one entry.
     */
    private fun addToHistory(paramMap: MutableMap<String, String>) {
        if (historyList.size == 0) {
            historyList.add(paramMap)
            return
        }else{
            val currentTop = historyList.last()
            if (isNotEqual(currentTop, paramMap)) {
                historyList.add(paramMap)
            }
        }
    }

    override fun setParentCategoryID(parentCatID: String) {
        currentParentCategory = parentCatID
    }

    override fun initUrl(url: String) {
        mUrl = url
    }

    /**
     * Clearing the category means the next request sends no cat key, unless an addon pair supplies
     * one.
     */
    override fun resetAndLoadData(catName: String) {
        mCategoryID = null
        loadData(catName)
    }

    /**
     * Any request still running is unsubscribed, so only the latest request's result reaches the
     * view. The map is built, and its history entry pushed, once before the request starts. With
     * retry(3) a failing call is attempted up to four times with that same map before onError
     * fires.
     */
    override fun loadData(currentCategoryName: String) {
        view.showLoadingStart()
        listDataSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        listDataSubscription = apiService.getRegioListData(mUrl, createFieldMap(currentCategoryName, currentParentCategory))
            .subscribeOn(Schedulers.newThread())
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                       view.showRegioData(it)
                // Addon pairs are replaced before the entries are shown, and a response without
                // meta.addon leaves none for later requests.
                extractAddonData(it.meta?.addon)

                view.showEntries(it.regioData)
                // Only the first ad of a non-empty list is shown.
                it.ads?.let {
                    if(it.isNotEmpty()){
                        view.showAd(it[0])
                    }
                }
            },{
                Log.d("RegioDataPresenter", "Fehler: "+it.message)
                view.showError()
            },{
                view.showLoadingComplete()
                mTeaserListData = null
            })
    }

    /**
     * Parses text such as "a=1&b=2" into a→1 and b→2. Empty segments from "&&" or a trailing "&"
     * are skipped. Each remaining segment is expected to hold an "=", and for "a=b=c" only a→b is
     * kept.
     */
    private fun extractAddonData(addonString: String?){
        addon.clear()
        addonString?.let {
            addonString.split("&").filter { it.isNotEmpty() }.forEach {
                val data = it.split("=")
                addon[data[0]] = data[1]
            }
        }
    }

    /**
     * goBack needs at least two entries, one for the current request and one to return to.
     */
    override fun canGoBack(): Boolean {
        return historyList.size > 1
    }

    /**
     * Callers must check canGoBack first, because with fewer than two entries the index lookup
     * throws.
     */
    override fun goBack() {
        // drop the current and the previous entry; loading the previous one adds it to the history again
        val lastParams = historyList[historyList.size -2]
        historyList.removeAt(historyList.size -1)
        historyList.removeAt(historyList.size - 1)
        setParams(lastParams)
    }

    /**
     * parentCat, catName, udid, coordinates and addon keys are not compared. Two requests that
     * differ only in those count as equal, and the newer one is not pushed.
     */
    private fun isNotEqual(currentTop: Map<String, String>, paramMap: Map<String, String>): Boolean {
        if(currentTop["select"] != paramMap["select"]) return true
        if(currentTop["sort"] != paramMap["sort"]) return true
        if(currentTop["s"] != paramMap["s"]) return true
        if(currentTop["cat"] != paramMap["cat"]) return true
        if(currentTop["tl"] != paramMap["tl"]) return true
        if(currentTop["home"] != paramMap["home"])return true
        if(currentTop["reload"] != paramMap["reload"])return true
        return false
    }

    /**
     * Every field is overwritten from the entry, so a key missing from it resets that field to
     * null. The home and reload flags are only ever set to true here.
     */
    private fun setParams(params: Map<String, String>) {
        mSelectID = params["select"]
        mSortID = params["sort"]
        mSearchTerm = params["s"]
        mCategoryID = params["cat"]
        mTeaserListData = params["tl"]
        if(params["home"] != null) isHome = true
        if(params["reload"] != null) isReload = true
        val parentCat = params["parentCat"]
        val catName = params["catName"]

        // The parent category is re-applied when none is set or when it differs from the stored
        // one. The !! relies on createFieldMap always writing parentCat.
        if (currentParentCategory.isEmpty() || currentParentCategory != parentCat) {
            view.showCategoryChangedOnBack(parentCat)
            setParentCategoryID(parentCat!!)
        }
        catName?.let {
            view.showCategoryName(it)
        }
        // Loads with the stored catName, so the request stored again keeps its category name.
        // Throws when the entry has no catName, but createFieldMap always writes one.
        loadData(catName!!)
    }

    override fun setCoordinates(lat: Double, lng: Double) {
        latitude = lat
        longitude = lng
    }

    override fun setCategoryID(catID: String) {
        mCategoryID = catID
    }

    override fun setSortOrderID(sortOrderID: String) {
        mSortID = sortOrderID
    }

    override fun setSelectID(selectID: String) {
        mSelectID = selectID
    }

    override fun setSearchTerm(searchTerm: String) {
        mSearchTerm = searchTerm
    }

    override fun setTeaserList(teaserList: String) {
        mTeaserListData = teaserList
    }

    override fun setReload() {
        isReload = true
    }

    override fun setHome() {
        isHome = true
    }
}
