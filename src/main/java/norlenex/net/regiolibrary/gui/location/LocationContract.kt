/*
 * Pairs a presenter, driven by init, start and stop calls, with a view that it hands each location
 * to display.
 */
package norlenex.net.regiolibrary.gui.location

import android.location.Location

interface LocationContract {
    interface Presenter {

        fun onStart()
        fun onStop()

        fun loadCurrentUserLocation()
        fun setDoNoUpdateLocation()
        fun showDefaultLocation()

        fun init()
    }

    interface View {
        fun showUserLocation(location: Location)
    }
}
