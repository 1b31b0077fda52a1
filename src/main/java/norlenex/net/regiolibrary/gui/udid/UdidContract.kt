/*
 * Declares the view callback and the presenter call used to obtain a udid.
 */
package norlenex.net.regiolibrary.gui.udid

interface UdidContract {
    interface View {
        fun showUdidLoaded(udid: String)
    }

    interface Presenter {
        fun checkAndLoadUdid()
    }
}
