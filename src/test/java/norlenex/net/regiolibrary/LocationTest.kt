/*
 * Tests how MainActivity's location handling chooses the coordinates sent with the server's master
 * query. master() reads lat and lng from the last master request the server received, and fix
 * builds a Location as the fused provider would deliver it. One test denies the permission while a
 * rationale is due, then expects the default coordinates and a dialog that leads to the app's
 * settings page. The other grants the permission and feeds fixes to the presenter by hand. It
 * checks that list and category loads use each fix, except the first fix after the user returns
 * from a detail page.
 */
package norlenex.net.regiolibrary

import android.content.DialogInterface
import android.location.Location
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationListener
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.gui.detail.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    /**
     * Null until a master request has arrived.
     */
    private fun master() = Host.backend.lastQuery("master")?.let { it["lat"] to it["lng"] }

    private fun fix(lat: Double, lng: Double) = Location("fused").apply { latitude = lat; longitude = lng }

    @Test
    fun denialWithRationaleOffersSettingsAndUsesDefaultLocation() {
        val app = RuntimeEnvironment.getApplication()
        // With a rationale due, the denial is followed by the dialog that is checked below.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Host.locationPermission, true)
        val controller = Host.launch(grantLocation = null)
        val a = controller.get()
        assertTrue(Host.locationPermission in shadowOf(a).lastRequestedPermission.requestedPermissions)
        Host.answerLocationRequest(controller, false)
        Host.waitUntil { master() != null }
        // Expects the default coordinates, compared as the strings they appear as in the query.
        assertEquals("49.2249" to "12.6655", master())

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle()
        val settings = shadowOf(a).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun fixReloadsListButNotAfterLeavingForDetail() {
        val controller = Host.launch(grantLocation = true)
        val a = controller.get()
        Host.waitUntil { master() != null && Host.rows(a, R.id.listEntries).size > 1 }
        // the fused provider's delivery
        val provider = a.mLocationPresenter as LocationListener
        provider.onLocationChanged(fix(49.2405, 12.6811))
        Host.waitUntil { master() == "49.2405" to "12.6811" }
        val progress = a.findViewById<View>(R.id.vgProgress)
        Host.waitUntil { progress.visibility == View.GONE }

        // the categories take the coordinates on their next load
        Host.rows(a, R.id.navList)
        val nav = a.findViewById<RecyclerView>(R.id.navList)
        (0 until nav.childCount).map { nav.getChildAt(it) }.first { "Essen & Trinken" in Host.texts(it) }.performClick()
        // Waits both for the filter query's category and for the progress view to hide, so the
        // assertion below reads a finished load.
        Host.waitUntil { Host.backend.lastQuery("filter")?.get("cat") == "essen" && progress.visibility == View.GONE }
        assertEquals("49.2405" to "12.6811", Host.backend.lastQuery("filter")!!.let { it["lat"] to it["lng"] })

        // leaving for a detail page drops the next fix, not the one after
        val list = a.findViewById<RecyclerView>(R.id.listEntries)
        Host.rows(a, R.id.listEntries)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Café Morgenrot" in Host.texts(it) }.performClick()
        assertEquals(DetailActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        // Pause and stop, then restart and resume, take the activity through leaving for the
        // detail page and coming back.
        controller.pause().stop()
        controller.restart().resume()
        // without Play services the client's connection fails on resume, which loads the default location
        Host.waitUntil { master() == "49.2249" to "12.6655" && progress.visibility == View.GONE }
        // The first fix after returning is dropped: no reload starts, so progress stays hidden.
        provider.onLocationChanged(fix(49.2550, 12.6500))
        assertEquals(View.GONE, progress.visibility)
        provider.onLocationChanged(fix(49.1990, 12.7205))
        // The next fix reloads; 49.1990 is expected as 49.199, the shortest string form of that
        // double.
        Host.waitUntil { master() == "49.199" to "12.7205" }
    }
}
