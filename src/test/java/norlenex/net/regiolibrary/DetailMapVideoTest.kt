/*
 * Robolectric tests for where a tapped entry leads: MainActivity opens DetailActivity or
 * VideoActivity, DetailActivity loads and shares its page, MapActivity marks the listed entries,
 * and video players in rows and in VideoActivity start, stop and give up on a missing clip. Every
 * expected URL is built on base, the local server address the app loads from. Started activities
 * are read back from Robolectric's record of started intents instead of being run. The helpers
 * share one pattern: main waits for enough rows, row finds one by text or child id, and started
 * checks the next intent.
 */
package norlenex.net.regiolibrary

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.internal.zzab as InfoWindowClickCallback
import com.google.android.gms.maps.internal.zzal as MapLoadedCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.gui.detail.DetailActivity
import norlenex.net.regiolibrary.gui.map.MapActivity
import norlenex.net.regiolibrary.gui.start.MainActivity
import norlenex.net.regiolibrary.gui.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DetailMapVideoTest {
    /**
     * Must match the address the app's requests go to; every expected URL in these tests is built
     * from it.
     */
    private val base = "http://localhost:8089/"
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Waits for more than three entry rows, then clears any intents started during launch so that
     * started() only sees the ones a test causes.
     */
    private fun main(): MainActivity = Host.launch().get().also {
        Host.waitUntil { Host.rows(it, R.id.listEntries).size > 3 }
        shadowOf(it).clearNextStartedActivities()
    }

    /**
     * Host.rows is called first to measure and lay out the list so its children exist. The row is
     * matched by text when text is given, otherwise by a child with id withId, and first throws if
     * no laid-out row matches.
     */
    private fun row(main: MainActivity, text: String? = null, withId: Int = 0): View {
        Host.rows(main, R.id.listEntries)
        val list = main.findViewById<RecyclerView>(R.id.listEntries)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { if (text != null) text in Host.texts(it) else it.findViewById<View>(withId) != null }
    }

    /**
     * Takes the next started intent and, when to is given, asserts that it targets that class.
     */
    private fun started(from: Activity, to: Class<*>? = null): Intent =
        shadowOf(from).nextStartedActivity.apply { if (to != null) assertEquals(to.name, component!!.className) }

    /**
     * Flattens the view tree depth-first, with each view listed before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /** Waits while the phone's clock runs on, as players need. */
    private fun play(until: () -> Boolean) = Host.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); until() }

    @Test
    fun entryTapOpensVideoForVideoEntriesAndDetailOtherwise() {
        val main = main()
        row(main, "Café Morgenrot").performClick()
        // A non-video entry opens DetailActivity with its id as the id extra.
        assertEquals("e1", started(main, DetailActivity::class.java).getStringExtra("id"))
        // Both the row found by its title and the first row holding a videoCard must open
        // VideoActivity with the same clip URL.
        for (video in listOf(row(main, "Trattoria Sole"), row(main, withId = R.id.videoCard))) {
            video.performClick()
            assertEquals(base + "media/clip.mp4", started(main, VideoActivity::class.java).getStringExtra("videoUrl"))
        }
        // The same entry copied with showDetails = 0 starts no activity at all.
        main.onItemClicked(RegioApp.getApp().regioStorage.regioEntries.first { it.id == "e1" }.copy(showDetails = 0))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun detailShowsItsPageWhenLoadedOrFailedOpensOtherLinksOutsideAndShares() {
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(app, "e3")).setup().get()
        val (web, progress) = detail.findViewById<WebView>(R.id.web) to detail.findViewById<View>(R.id.progress)
        val page = base + "detail?id=e3"
        // The WebView loads the entry's detail URL, and the progress view stays shown until
        // onPageFinished swaps the two views.
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertTrue(progress.isShown && !web.isShown)
        val client = shadowOf(web).webViewClient
        client.onPageFinished(web, page)
        assertTrue(web.isShown && !progress.isShown)
        assertTrue(detail.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        // Other links return true from shouldOverrideUrlLoading and leave the app as an
        // ACTION_VIEW intent for that URL.
        assertTrue(client.shouldOverrideUrlLoading(web, base + "page/kontakt"))
        assertEquals(base + "page/kontakt", started(detail).apply { assertEquals(Intent.ACTION_VIEW, action) }.dataString)
        // Lets queued main-thread work finish before the share item is triggered through the
        // toolbar menu.
        Host.idle()
        assertTrue(detail.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuShare, 0))
        val chooser = started(detail)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share puts the page URL as EXTRA_TEXT into an intent wrapped in a chooser.
        assertEquals(page, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        val url = base + "page/stadtplan"
        // Opened with newIntentForUrl, the same link returns false and stays inside the WebView; a
        // load error still hides the progress view and shows the page.
        val inApp = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntentForUrl(app, url)).setup().get()
        val inWeb = inApp.findViewById<WebView>(R.id.web)
        assertFalse(shadowOf(inWeb).webViewClient.shouldOverrideUrlLoading(inWeb, base + "page/kontakt"))
        shadowOf(inWeb).webViewClient.onReceivedError(inWeb, -2, "net::ERR_NAME_NOT_RESOLVED", url)
        assertTrue(inWeb.isShown && !inApp.findViewById<View>(R.id.progress).isShown)
    }

    @Test
    fun mapMarksTheListedEntriesAndOpensTheTappedOnesDetail() {
        val main = main()
        val nav = main.findViewById<RecyclerView>(R.id.navList)
        (0 until nav.childCount).map { nav.getChildAt(it) }.first { "Kultur" in Host.texts(it) }.performClick()
        // The list must lose Café Morgenrot before the map button is used, so the map is built
        // from the Kultur result.
        Host.waitUntil { Host.rows(main, R.id.listEntries).none { "Café Morgenrot" in it } }
        row(main, withId = R.id.vgMenuMap).findViewById<View>(R.id.vgMenuMap).performClick()
        val map = Robolectric.buildActivity(MapActivity::class.java, started(main, MapActivity::class.java)).setup().get()
        // The callbacks the activity registers on the map are read back by method name and fired
        // by hand in place of the map's own events.
        val gms = MapStandIn()
        map.onMapReady(gms.map)
        (gms.arg("setOnMapLoadedCallback") as MapLoadedCallback).onMapLoaded()

        val placed = gms.argsOf("addMarker").map { it[0] as MarkerOptions }
        // Only the two Kultur entries are placed; sorting the titles makes the check independent
        // of marker order.
        assertEquals(listOf("Stadtmuseum", "Theater am Markt"), placed.map { it.title }.sorted())
        assertEquals(List(2) { listOf(R.drawable.marker) }, gms.argsOf("zzg").map { ObjectWrapper.unwrap<Any>(it[0] as IObjectWrapper) })
        // The camera is animated to bounds, and every placed marker must lie inside them.
        val bounds = ObjectWrapper.unwrap<List<*>>(gms.arg("animateCamera") as IObjectWrapper)[0] as LatLngBounds
        assertTrue(placed.all { bounds.contains(it.position) })

        (gms.arg("setOnInfoWindowClickListener") as InfoWindowClickCallback).zze(gms.markers[placed.indexOfFirst { it.title == "Stadtmuseum" }])
        assertEquals("e5", started(map, DetailActivity::class.java).getStringExtra("id"))
        // Home in the action bar finishes the map activity.
        map.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(map.isFinishing)

        // a result without entries: the map opens with no markers and leaves its camera alone
        main.showNoEntries()
        val empty = MapStandIn()
        Robolectric.buildActivity(MapActivity::class.java, MapActivity.newIntent(app)).setup().get().onMapReady(empty.map)
        (empty.arg("setOnMapLoadedCallback") as MapLoadedCallback).onMapLoaded()
        assertTrue(empty.argsOf("addMarker").isEmpty() && empty.argsOf("animateCamera").isEmpty())
    }

    @Test
    fun videoShowsThePlayerOnceReadyAndRowPreviewsPlayOnlyWhileAttached() {
        val list = main().findViewById<RecyclerView>(R.id.listEntries)
        // Only player views that have a player attached count as row previews.
        val previews = { views(list).filterIsInstance<PlayerView>().filter { it.player != null } }
        val seen = mutableMapOf<Player, PlayerView>()
        // Scrolls down in 150 px steps until the list cannot scroll further, then back up the same
        // way; at each step every visible preview must be shown and playing.
        for (down in listOf(1, -1)) do {
            play { previews().all { it.isShown && it.player!!.isPlaying } }
            previews().forEach { seen[it.player!!] = it }
            list.scrollBy(0, down * 150)
        } while (list.canScrollVertically(down))
        // At least four distinct players must have been seen over the whole scroll.
        assertTrue(seen.size >= 4)
        // Each seen view must either still be attached or have a player whose playback thread has
        // ended.
        play { seen.all { it.value.isAttachedToWindow || !(it.key as ExoPlayer).playbackLooper.thread.isAlive } }

        val video = { url: String -> Robolectric.buildActivity(VideoActivity::class.java, VideoActivity.newIntent(app, base + url)).setup() }
        val clip = video("media/clip.mp4")
        play { clip.get().findViewById<View>(R.id.playerView).isShown && clip.get().player.isPlaying }
        // Pausing the activity leaves its player idle, not merely paused.
        assertEquals(Player.STATE_IDLE, clip.pause().get().player.playbackState)
        clip.stop().destroy()
        // After destroy the player's playback thread must end.
        play { !clip.get().player.playbackLooper.thread.isAlive }
        // a player error goes to Crashlytics, and the player stays hidden
        val missing = video("media/none.mp4").get()
        play { missing.player.playerError != null }
        assertFalse(missing.findViewById<View>(R.id.playerView).isShown)
    }

    @Test @Config(qualifiers = "h2000dp")   // a tall screen shows all three player rows at once
    fun rowPlayersRetryADeadVideoLinkOnceThenStop() {
        val main = main()
        // Fetches the same list the app shows, straight from its API service, blocking on the
        // first emission.
        val data = RegioApp.getApp().apiService.getRegioListData("master", mapOf()).toBlocking().first()
        // Keeps only rows whose template shows a player, and gives each a new id and the URL of
        // the missing clip.
        val dead = data.regioData.filter { it.template in listOf("center", "video", "videowide") }
            .map { it.copy(id = it.id + "-dead", videourl = base + "media/none.mp4") }   // new rows, so each player starts afresh
        main.showRegioData(data.copy(regioData = dead))
        Host.rows(main, R.id.listEntries)
        // Counts Videolog entries that mention the missing clip.
        val errors = { ShadowLog.getLogsForTag("Videolog").count { "none.mp4" in it.msg } }
        // Each dead row logs two errors, the first attempt and one retry; three rows, for example,
        // give six.
        play { errors() >= 2 * dead.size }
        // Runs the clock on another 10 s; the count must stay the same, so no third attempt is
        // made.
        val later = SystemClock.uptimeMillis() + 10_000
        play { SystemClock.uptimeMillis() > later }
        assertEquals(2 * dead.size, errors())
    }
}
