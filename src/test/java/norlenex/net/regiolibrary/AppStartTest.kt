/*
 * Starts the app the way the launcher would under Robolectric and checks the wiring a first start
 * needs: the launch intent names MainActivity, both API services exist, and the package declares
 * exactly one service for the Firebase messaging action, MyFcmListener. It then builds
 * MainActivity from that same intent, checks the toolbar and its title, the drawer, the drawer
 * list's adapter and the shown entry list, and finally waits until a dialog is showing.
 */
package norlenex.net.regiolibrary

import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.gcm.MyFcmListener
import norlenex.net.regiolibrary.gui.start.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherStartsMainScreenWithToolbarDrawerAndList() {
        val app = RuntimeEnvironment.getApplication() as RegioApp
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        assertNotNull(app.apiService)
        assertNotNull(app.pushApiService)
        // The query is limited to this package, so single() fails if the manifest declares no
        // service or more than one service for the action.
        val push = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), PackageManager.GET_META_DATA)
        assertEquals(MyFcmListener::class.java.name, push.single().serviceInfo.name)

        // setup() takes the activity through create, start and resume, so its views exist and are
        // attached before the checks below.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(toolbar.isShown)
        assertEquals(activity.getString(R.string.MainTitle), activity.supportActionBar!!.title)
        assertNotNull(activity.findViewById<DrawerLayout>(R.id.drawerLayout))
        assertNotNull(activity.findViewById<RecyclerView>(R.id.navList).adapter)
        assertTrue(activity.findViewById<EpoxyRecyclerView>(R.id.listEntries).isShown)
        // this device has no Play services: the app shows Google's own dialog, as on such a phone
        Host.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
