/*
 * Drives MainActivity's drawer, its sort and select spinners and its reload item, checking both
 * the screen and the query parameters the server last received. Drawer taps go through
 * Host.tapRow, which lays out the list first. Each step waits until the drawer or the entries show
 * the new state before asserting. master(key) and lastQuery("filter") only hold the last requests,
 * so each wait must look for a value that differs from the earlier one, or must check the screen
 * as well.
 */
package norlenex.net.regiolibrary

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.gui.detail.DetailActivity
import norlenex.net.regiolibrary.gui.dialog.WebviewDialogFragment
import norlenex.net.regiolibrary.gui.start.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenNavigationTest {
    private fun master(key: String) = Host.backend.lastQuery("master")?.get(key)
    private fun title(a: MainActivity) = a.findViewById<TextView>(R.id.tvCurrentCategory).text.toString()
    /**
     * Takes the first text of each row and skips rows that show no visible text.
     */
    private fun drawerNames(a: MainActivity) = Host.rows(a, R.id.navList).mapNotNull { it.firstOrNull() }
    private fun entries(a: MainActivity) = Host.rows(a, R.id.listEntries).mapNotNull { it.firstOrNull() }
    private fun page(name: String) = Host.backend.baseUrl() + "page/" + name

    @Test
    fun drawerCategoriesLoadLevelsOpenLinksAndHomeReturnsToTop() {
        val activity = Host.launch().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.openDrawer(GravityCompat.START)
        // Runs frames so the drawer has finished sliding open before any row is tapped.
        Host.frames(activity)

        Host.tapRow(activity, R.id.navList, "Essen & Trinken")
        // A parent category loads its children into the drawer and its entries into the list.
        Host.waitUntil { drawerNames(activity) == listOf("Cafés", "Restaurants") && "Trattoria Sole" in entries(activity) }
        assertEquals("Essen & Trinken", title(activity))
        Host.tapRow(activity, R.id.navList, "Cafés")
        Host.waitUntil { master("cat") == "cafe" && "Trattoria Sole" !in entries(activity) }
        Host.frames(activity)
        assertEquals("Cafés", title(activity))
        // Choosing a leaf category closes the drawer; frames lets the close animation finish
        // before this check.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        activity.findViewById<View>(R.id.btMenuBack).performClick()
        // Back returns to the top level, and the next master query carries no cat.
        Host.waitUntil { "Kultur" in drawerNames(activity) && master("cat") == null }
        assertEquals("All categories", title(activity))
        // Both home controls must return to the top level and send home=true.
        for (home in listOf(R.id.vgHomeButton, R.id.btMenuHome)) {
            Host.tapRow(activity, R.id.navList, "Essen & Trinken")
            Host.waitUntil { "Cafés" in drawerNames(activity) }
            activity.findViewById<View>(home).performClick()
            Host.waitUntil { "Kultur" in drawerNames(activity) && master("home") == "true" }
            assertEquals("All categories", title(activity))
        }

        Host.tapRow(activity, R.id.navList, "Impressum")
        // Impressum opens a WebviewDialogFragment tagged dialog_web, and links tapped inside it
        // leave as started intents.
        val dialog = activity.fragmentManager.findFragmentByTag("dialog_web") as WebviewDialogFragment
        assertTrue(dialog.dialog.isShowing)
        val web = dialog.dialog.findViewById<WebView>(R.id.web)
        assertEquals(page("impressum"), shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, page("kontakt")))
        assertEquals(page("kontakt"), shadowOf(activity).nextStartedActivity.dataString)
        dialog.dialog.findViewById<View>(R.id.btClose).performClick()
        Host.idle()
        // btClose removes the fragment once the looper has run.
        assertFalse(dialog.isAdded)

        // The website link opens a chooser, Stadtplan opens DetailActivity with a url extra, and
        // the powered-by image opens its page directly.
        Host.tapRow(activity, R.id.navList, "Website der Stadt")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(page("website"), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
        Host.tapRow(activity, R.id.navList, "Stadtplan")
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(page("stadtplan"), detail.getStringExtra("url"))
        activity.findViewById<View>(R.id.ivPoweredByImage).performClick()
        assertEquals(page("powered"), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun sortAndSelectReloadWithTheChosenIdAndKeepTheChoice() {
        val activity = Host.launch().get()
        // Host.rows lays the list out first, because the spinners sit inside a list row.
        fun spinner(id: Int) = Host.rows(activity, R.id.listEntries).let { activity.findViewById<Spinner>(id) }
        Host.waitUntil { spinner(R.id.spinnerSort)?.count == 2 }
        spinner(R.id.spinnerSort).setSelection(1)   // "Name", as the dropdown sets it
        Host.waitUntil { master("sort") == "name" }
        spinner(R.id.spinnerSelect).setSelection(2)   // "Mit Terrasse"
        Host.waitUntil { master("select") == "terrasse" && master("sort") == "name" &&
            entries(activity) == listOf("Mit Terrasse", "Gasthaus Linde", "Kletterhalle Fels", "Konditorei Zuckerhut") }
        // A row showing the chosen select, the sort label and Map confirms that the spinners keep
        // their choice after the reload.
        assertTrue(listOf("Mit Terrasse", "Name", "Map") in Host.rows(activity, R.id.listEntries))
    }

    @Test
    fun reloadLoadsWithReloadFlagAndTheCategoriesOfTheLastLevel() {
        val activity = Host.launch().get()
        Host.tapRow(activity, R.id.navList, "Essen & Trinken")
        Host.waitUntil { "Cafés" in drawerNames(activity) }
        Host.tapRow(activity, R.id.navList, "Cafés")
        Host.waitUntil { master("cat") == "cafe" }
        // The last filter query is kept so that the wait below can tell, by identity, that a new
        // categories request has arrived.
        val categoriesBefore = Host.backend.lastQuery("filter")
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuReload, 0)
        Host.waitUntil { master("reload") == "true" && Host.backend.lastQuery("filter") !== categoriesBefore }
        assertEquals("cafe", master("cat"))
        // Reload asks again for the categories of the parent level, essen, so the drawer still
        // lists Cafés and Restaurants.
        assertEquals("essen", Host.backend.lastQuery("filter")!!["cat"])
        assertEquals(listOf("Cafés", "Restaurants"), drawerNames(activity))
    }
}
