/*
 * Gives the view a udid, reading it from UdidPreferences first and calling the API only when none
 * is stored. A fetched value is saved before it reaches the view, so later calls skip the network.
 * The request runs on an IO thread and delivers its result on the main thread.
 */
package norlenex.net.regiolibrary.gui.udid

import android.content.Context
import android.text.TextUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.backend.RegioApiService
import norlenex.net.regiolibrary.classes.UdidPreferences

class UdidPresenter(val context: Context, val regioApiService: RegioApiService, val view: UdidContract.View): UdidContract.Presenter {

    override fun checkAndLoadUdid() {
        val udid = UdidPreferences.getUdid(context)
        return when {
            // TextUtils.isEmpty treats null and an empty string alike, so either one triggers the
            // web request.
            TextUtils.isEmpty(udid) -> {
                loadUdidFromWeb()
            }
            else -> {
                view.showUdidLoaded(udid)
            }
        }
    }

    private fun loadUdidFromWeb() {
        regioApiService
            .getUdid(context.getString(R.string.GenerateMemberIDURL), "android")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                UdidPreferences.setUdid(context, it)
                view.showUdidLoaded(it)
            },{
                // On any error the view still gets a callback, with an empty string, and nothing
                // is saved, so the next call tries the request again.
                view.showUdidLoaded("")
            })
    }
}
