/*
 * Loads category navigation items through the API service and passes them to the view. Coordinates
 * and the udid set beforehand are added as query fields to every later request. Each load also
 * records its parent category for getLastLoadedCategory.
 */
package norlenex.net.regiolibrary.gui.start

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import norlenex.net.regiolibrary.backend.RegioApiService
import norlenex.net.regiolibrary.entities.CategoryResult

class CategoriesPresenter(val view: CategoriesContract.View,
                          val regioApiService: RegioApiService) : CategoriesContract.Presenter {

    private var mLastLoadedCategory: String? = null

    private var latitude: Double? = null
    private var longitude: Double? = null
    private var mUdid: String? = null

    override fun setUdid(udid: String) {
        this.mUdid = udid
    }

    override fun setCoordinates(lat: Double, lng: Double) {
        this.latitude = lat
        this.longitude = lng
    }

    /**
     * Only platform is always present; cat, udid, lat and lng are added only when non-null. For
     * example, after setCoordinates(48.1, 11.5) with no udid and a null parent, the map holds
     * platform, lat "48.1" and lng "11.5".
     */
    private fun createFieldMap(parentCategory: String?): Map<String, String> {
        val fieldMap = mutableMapOf<String, String>()

        fieldMap.put("platform", "andfb")

        if (parentCategory != null) {
            fieldMap.put("cat", parentCategory)
        }

        mUdid?.let {
            fieldMap.put("udid", it)
        }

        latitude?.let {
            fieldMap.put("lat", it.toString())
        }

        longitude?.let {
            fieldMap.put("lng", it.toString())
        }

        return fieldMap
    }

    override fun getLastLoadedCategory(): String? {
        return mLastLoadedCategory
    }

    override fun loadNavigationItems(url: String, parentCategory: String?) {
        // This is stored before the request, so it holds the requested category even when the
        // request fails.
        mLastLoadedCategory = parentCategory

        // The call runs on the IO scheduler and resubscribes up to three more times on error.
        // Results are delivered on the main thread, where the view is updated.
        regioApiService.getCategoryList(url, createFieldMap(parentCategory))
                .subscribeOn(Schedulers.io())
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<CategoryResult>() {
                    override fun onNext(categoryResult: CategoryResult) {

                        view.showNavigationItems(categoryResult.categories)

                        val poweredByItem = categoryResult.poweredByItem
                        // When a result has no powered-by item, the view hides any item it showed
                        // before.
                        if (poweredByItem == null) {
                            view.hidePoweredByItem()
                        } else {
                            view.showPoweredByItem(poweredByItem)
                        }
                    }

                    // An error left after the retries is dropped, so the view keeps showing
                    // whatever it showed before.
                    override fun onError(e: Throwable) {
                        //Nothing to do
                    }

                    override fun onCompleted() {
                        //Nothing to do
                    }

                })
    }
}
