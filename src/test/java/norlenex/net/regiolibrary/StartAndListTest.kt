/*
 * Checks the start sequence and the entry list of the main screen under Robolectric. Host.launch
 * starts the app with location granted, denied or passed as null. The tests compare the backend's
 * recorded queries (generate_member_id, filter, master) with what the screen shows. models reads
 * the Epoxy adapter's current model list, so a test can check which model class renders each
 * entry. reload fires the toolbar's reload action the way a tap would.
 */
package norlenex.net.regiolibrary

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.UdidPreferences
import norlenex.net.regiolibrary.gui.epoxy.models.CenterItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.EmptyModel_
import norlenex.net.regiolibrary.gui.epoxy.models.ErrorModel_
import norlenex.net.regiolibrary.gui.epoxy.models.SimpleItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.StandardExtItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.StandardItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.StandardWebItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.VideoItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.VideoWideItemModel_
import norlenex.net.regiolibrary.gui.start.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartAndListTest {
    /**
     * A copy taken at call time, so it must be read again after each wait.
     */
    private fun models(activity: MainActivity) =
        (activity.findViewById<EpoxyRecyclerView>(R.id.listEntries).adapter as EpoxyControllerAdapter).copyOfModels

    private fun reload(activity: MainActivity) {
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuReload, 0)
    }

    @Test
    fun firstStartStoresDeviceIdLaterStartReusesItDrawerShowsTopCategoriesDeniedLocationUsesDefault() {
        // Even with location denied on first start, the app must ask the backend for a member id
        // and send that udid with the filter query.
        val first = Host.launch(grantLocation = false).get()
        val udid = UdidPreferences.getUdid(first)
        assertNotNull(Host.backend.lastQuery("generate_member_id"))
        assertEquals(udid, Host.backend.lastQuery("filter")!!["udid"])
        val drawer = Host.rows(first, R.id.navList)
        // Top category rows show a name and a count; the fourth row is a plain link without a
        // count.
        assertEquals(listOf("Essen & Trinken", "4"), drawer[0])
        assertEquals(listOf("Impressum"), drawer[3])
        val navList = first.findViewById<RecyclerView>(R.id.navList)
        assertNotNull(navList.getChildAt(navList.childCount - 1).findViewById<ImageView>(R.id.ivPoweredByImage))
        Host.waitUntil { Host.backend.lastQuery("master") != null && models(first).size > 2 }
        val master = Host.backend.lastQuery("master")!!
        // With location denied, the master query carries the coordinates from string resources.
        // Both sides are parsed as doubles and compared within 1e-9.
        assertEquals(first.getString(R.string.shoppingLatitude).toDouble(), master["lat"]!!.toDouble(), 1e-9)
        assertEquals(first.getString(R.string.shoppingLongitude).toDouble(), master["lng"]!!.toDouble(), 1e-9)

        // A second launch must read the stored udid and send it again rather than replacing it.
        val later = Host.launch(grantLocation = null).get()
        assertEquals(udid, UdidPreferences.getUdid(later))
        assertEquals(udid, Host.backend.lastQuery("filter")!!["udid"])
    }

    @Test
    fun eachTemplateRendersItsEntryWhenLocationIsUnavailable() {
        val activity = Host.launch(grantLocation = true).get()
        Host.waitUntil { models(activity).size > 8 }
        // Maps each entry id to the class of the model that renders it; models without an entry
        // are left out because idOf returns null for them.
        val shown = models(activity).mapNotNull { m -> idOf(m)?.let { it to m.javaClass.kotlin } }.toMap()
        // e1 and e8 share a template, so the map fixes one class per id and not one id per class.
        assertEquals(mapOf("e1" to StandardItemModel_::class, "e2" to SimpleItemModel_::class,
            "e3" to StandardExtItemModel_::class, "e4" to VideoItemModel_::class, "e5" to StandardWebItemModel_::class,
            "e6" to VideoWideItemModel_::class, "e7" to CenterItemModel_::class, "e8" to StandardItemModel_::class), shown)
        val texts = Host.rows(activity, R.id.listEntries).flatten()
        assertTrue(texts.containsAll(listOf("Café Morgenrot", "Konditorei Zuckerhut", "Gasthaus Linde", "Trattoria Sole",
            "Theater am Markt", "Kletterhalle Fels", "Mo–Sa 11–23 Uhr")))
        // With the permission granted, the master query includes lat even though no location fix
        // is available.
        assertNotNull(Host.backend.lastQuery("master")!!["lat"])
    }

    /**
     * Each generated model class has its own entryData accessor, so each needs its own branch; any
     * other model counts as no entry.
     */
    private fun idOf(model: EpoxyModel<*>): String? = when (model) {
        is StandardItemModel_ -> model.entryData().id
        is SimpleItemModel_ -> model.entryData().id
        is StandardExtItemModel_ -> model.entryData().id
        is VideoItemModel_ -> model.entryData().id
        is StandardWebItemModel_ -> model.entryData().id
        is VideoWideItemModel_ -> model.entryData().id
        is CenterItemModel_ -> model.entryData().id
        else -> null
    }

    @Test
    fun reloadKeepsTheListUnderTheOverlayEmptyResultAndFailingBackendShowTheirRows() {
        val activity = Host.launch(grantLocation = false).get()
        Host.waitUntil { models(activity).size > 8 }
        val before = models(activity).size
        // While reloading, the progress overlay shows over the old list, which keeps its model
        // count until the answer arrives.
        reload(activity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vgProgress).visibility)
        assertEquals(before, models(activity).size)
        Host.waitUntil { activity.findViewById<View>(R.id.vgProgress).visibility == View.GONE }
        // A reload is marked in the master query with reload=true.
        assertEquals("true", Host.backend.lastQuery("master")!!["reload"])

        val navList = activity.findViewById<RecyclerView>(R.id.navList)
        // The result is unused; the call is there so the drawer rows exist as children before one
        // is tapped by position.
        Host.rows(activity, R.id.navList)
        // Child 6 is the category whose query sends cat=markt; its empty answer must show the
        // empty row.
        navList.getChildAt(6).performClick()
        Host.waitUntil { models(activity).any { it is EmptyModel_ } }
        assertEquals("markt", Host.backend.lastQuery("master")!!["cat"])

        // With the backend failing, the whole list is replaced by a single error row.
        Host.backend.setFailing(true)
        reload(activity)
        Host.waitUntil { models(activity).singleOrNull() is ErrorModel_ }
    }

    @Test
    fun addonPairsOfOneResponseAreSentWithTheNextRequest() {
        val activity = Host.launch(grantLocation = false).get()
        Host.waitUntil { models(activity).size > 8 }
        // The first query carries no region; the pairs come from the first response and appear
        // only in the next request.
        assertEquals(null, Host.backend.lastQuery("master")!!["region"])
        // Tapping Home starts that next request, which is marked home=true.
        activity.findViewById<View>(R.id.btMenuHome).performClick()
        Host.waitUntil { Host.backend.lastQuery("master")!!["home"] == "true" }
        val next = Host.backend.lastQuery("master")!!
        // After Home is tapped, the next master query must carry the values from the first
        // response: region nordstadt and seq 1.
        assertEquals("nordstadt", next["region"])
        assertEquals("1", next["seq"])
    }
}
