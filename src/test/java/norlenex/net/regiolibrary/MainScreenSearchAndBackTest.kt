/*
 * Drives the main screen under Robolectric to check the search box and the back key. Each test
 * starts the app through Host.launch and acts on views found by id: the toolbar menu, the search
 * field, the drawer, the ad panel and the category list. It then waits with Host.waitUntil until
 * the backend's last "master" query and the shown entries match. The helpers read that query, the
 * category title and the entry names. pressBack sends a down-and-up back key pair and idles, so
 * each assertion sees the screen after it has reacted.
 */
package norlenex.net.regiolibrary

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.quinny898.library.persistentsearch.SearchBox
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.gui.start.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenSearchAndBackTest {
    /**
     * Null until a master query has been recorded, and also null when that query lacks the key;
     * the back test relies on the second case once the category is cleared.
     */
    private fun master(key: String) = Host.backend.lastQuery("master")?.get(key)
    private fun title(a: MainActivity) = a.findViewById<TextView>(R.id.tvCurrentCategory).text.toString()
    /**
     * Rows without text are skipped first, and then the first remaining row is dropped, so the
     * result compares equal to a list of entry names alone.
     */
    private fun entries(a: MainActivity) = Host.rows(a, R.id.listEntries).mapNotNull { it.firstOrNull() }.drop(1)
    /**
     * Fires the toolbar's search action as a tap would, then idles so the box and the keyboard are
     * up before the caller checks them.
     */
    private fun openSearch(a: MainActivity) =
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuSearch, 0).also { Host.idle() }
    /**
     * Sends a press and a release like a hardware key, then idles so that whatever the back key
     * starts has run before the next assertion.
     */
    private fun pressBack(a: MainActivity) {
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Host.idle()
    }

    @Test
    fun searchLoadsTheTermTakesVoiceAndClosingClearsIt() {
        val activity = Host.launch().get()
        val box = activity.findViewById<SearchBox>(R.id.searchbox)
        val keyboard = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        openSearch(activity)
        // Opening search must both show the box and raise the soft keyboard.
        assertTrue(box.isShown && keyboard.isSoftInputVisible)
        val buttons = (0 until box.childCount).map { box.getChildAt(it) }
        // The text field is the box's only EditText child; the close arrow and the microphone are
        // reached by position among the same children, first and last.
        val field = buttons.filterIsInstance<EditText>().single()
        field.setText("linde")
        // Submits as the keyboard's search key would; the screen then loads the entries for the
        // term and hides the keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.waitUntil { entries(activity) == listOf("Gasthaus Linde") }
        assertEquals("linde", master("s"))
        assertFalse(keyboard.isSoftInputVisible)
        // A two-letter term is not sent: the query's s parameter stays empty and the full list of
        // more than three entries comes back.
        field.setText("li")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.waitUntil { master("s") == "" && entries(activity).size > 3 }

        // Clearing the field first shows that the voice result, and not leftover text, fills the
        // box.
        field.setText("")
        buttons.last().performClick()   // the microphone
        // Robolectric records the recognizer start instead of running it, and the test answers it
        // itself with two candidates.
        val voice = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1234, voice.requestCode)
        shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Sole", "Sohle")))
        // Only the first recognized candidate is put into the box.
        assertEquals("Sole", box.searchText)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.waitUntil { entries(activity) == listOf("Trattoria Sole") }
        // Closing the box clears the term and reloads the unfiltered list, as the empty s
        // parameter shows.
        buttons.first().performClick()   // the close arrow
        Host.waitUntil { master("s") == "" && entries(activity).size > 3 }
        assertFalse(box.isShown)
        assertEquals("", box.searchText)
    }

    /**
     * Back unwinds one layer per press, the innermost first: search box, then drawer, then ad, and
     * the category stays as it was.
     */
    @Test
    fun backKeyClosesSearchThenDrawerThenAd() {
        val activity = Host.launch().get()
        val ad = activity.findViewById<View>(R.id.vgAd)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        val box = activity.findViewById<SearchBox>(R.id.searchbox)
        // Opening Kultur brings up the ad panel, which this test needs as the outermost layer.
        Host.tapRow(activity, R.id.navList, "Kultur")
        Host.waitUntil { ad.isShown }
        drawer.openDrawer(GravityCompat.START)
        // Runs frames after openDrawer so the drawer has slid open before search opens on top of
        // it.
        Host.frames(activity)
        openSearch(activity)

        pressBack(activity)
        assertFalse(box.isShown)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START) && ad.isShown)
        pressBack(activity)
        Host.frames(activity)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertTrue(ad.isShown)
        pressBack(activity)
        assertFalse(ad.isShown)
        // The third press closes the ad without leaving Kultur.
        assertEquals("Kultur", title(activity))
    }

    /**
     * Each category tap keeps the earlier request; back reloads it under its own name, and back at
     * the top level asks before quitting.
     */
    @Test
    fun backRestoresEarlierRequestsWithTheirNamesThenAsksBeforeQuitting() {
        val activity = Host.launch().get()
        Host.tapRow(activity, R.id.navList, "Essen & Trinken")
        // Essen & Trinken loads its own subcategories, so the drawer then holds three rows.
        Host.waitUntil { master("cat") == "essen" && Host.rows(activity, R.id.navList).size == 3 }
        Host.tapRow(activity, R.id.navList, "Cafés")
        Host.waitUntil { master("cat") == "cafe" }
        pressBack(activity)
        Host.waitUntil { master("cat") == "essen" && "Trattoria Sole" in entries(activity) }
        Host.tapRow(activity, R.id.navList, "Restaurants")
        Host.waitUntil { master("cat") == "restaurant" }
        pressBack(activity)
        Host.waitUntil { master("cat") == "essen" }
        assertEquals("Essen & Trinken", title(activity))
        // The restored request sends the category name to the backend as catName, as well as
        // showing it as the title.
        assertEquals("Essen & Trinken", master("catName"))
        pressBack(activity)
        // Back from the first category returns to the unfiltered start: there is no cat parameter,
        // and top-level categories such as Kultur are back in the drawer.
        Host.waitUntil { master("cat") == null && "Kultur" in Host.rows(activity, R.id.navList).map { it.firstOrNull() } }
        assertEquals("All categories", title(activity))

        // With no earlier request left, back opens a confirmation dialog instead of finishing;
        // only the positive button finishes the activity.
        pressBack(activity)
        val quit = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(quit.isShowing)
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle()
        assertTrue(activity.isFinishing)
    }
}
