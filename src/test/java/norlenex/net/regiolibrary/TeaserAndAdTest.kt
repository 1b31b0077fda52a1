/*
 * Checks the teaser slider at the top of the entry list and the ad panel over the list, driving
 * the real views under Robolectric. The teaser test taps the page at the slider's left edge and
 * reads the indicator dots by drawing them into a Canvas that records circle colours. It also
 * advances the main looper so the slider moves on by itself. The ad test calls the WebView's
 * client directly to finish loading and to follow links. It then checks each way of closing the
 * panel, and that a second ad is ignored while one shows.
 */
package norlenex.net.regiolibrary

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import at.allaboutapps.web.webview.A3WebActivity
import com.selrelin.slider.Slider
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.gui.start.MainActivity
import norlenex.net.regiolibrary.gui.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TeaserAndAdTest {
    /**
     * A getter, so each use reads the backend's current base URL.
     */
    private val base get() = Host.backend.baseUrl()

    private fun list(a: MainActivity) = a.findViewById<RecyclerView>(R.id.listEntries)

    /**
     * The result is unused; the call is there so the drawer rows exist as children before they are
     * searched by text.
     */
    private fun openCategory(a: MainActivity, name: String) {
        Host.rows(a, R.id.navList)
        val nav = a.findViewById<RecyclerView>(R.id.navList)
        (0 until nav.childCount).map { nav.getChildAt(it) }.first { name in Host.texts(it) }.performClick()
    }

    /** Taps the teaser the slider shows now (the page at its left edge). */
    private fun tapShownTeaser(slider: Slider) {
        // The slider's first child is the RecyclerView of pages; neighbouring pages may also be
        // children, so the shown one is picked by its left edge at 0.
        val pager = slider.getChildAt(0) as RecyclerView
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == 0 }
            .findViewById<View>(R.id.ivTeaserItemImage).performClick()
    }

    /** The dots' colours as drawn, left to right. */
    private fun dots(slider: Slider): List<Int> {
        val drawn = mutableListOf<Int>()
        // Only drawCircle is overridden, so all other drawing calls fall through to the plain
        // Canvas and only the circles' paint colours are recorded, in drawing order.
        slider.getChildAt(1).draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { drawn += paint.color }
        })
        return drawn
    }

    /**
     * Selected colour first, unselected second, which is the dot order expected while the first
     * teaser shows.
     */
    private val colours by lazy {
        val res = RuntimeEnvironment.getApplication().resources
        listOf(res.getColor(R.color.TEASER_INDICATOR_COLOR_SELECTED), res.getColor(R.color.TEASER_INDICATOR_COLOR_UNSELECTED))
    }

    @Test
    fun teasersSlideCycleAndOpen() {
        val a = Host.launch().get()
        // the window manager's word that the window is on screen (Robolectric's session leaves it out)
        a.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        Host.waitUntil { list(a).getChildAt(0) is Slider }
        val slider = list(a).getChildAt(0) as Slider
        val (on, off) = colours
        // Two teasers, with the first one selected.
        assertEquals(listOf(on, off), dots(slider))
        tapShownTeaser(slider)
        // The first teaser links to a video, opened in VideoActivity with its URL built on the
        // base URL.
        val video = shadowOf(a).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, video.component?.className)
        assertEquals(base + "media/clip.mp4", video.getStringExtra("videoUrl"))

        // every TEASER_SCROLL_DURATION_IN_SECONDS the next teaser, endlessly
        val looper = shadowOf(Looper.getMainLooper())
        // With two teasers the selection alternates: off-on after five seconds, on-off after ten,
        // off-on again after fifteen.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(off, on), dots(slider))
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(on, off), dots(slider))
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(off, on), dots(slider))

        // The second teaser is now shown; it opens a list queried with tl=sommer and an empty
        // parentCat.
        tapShownTeaser(slider)
        Host.waitUntil { Host.rows(a, R.id.listEntries).any { "Konditorei Zuckerhut" in it } }
        val query = Host.backend.lastQuery("master")!!
        assertEquals("sommer" to "", query["tl"] to query["parentCat"])
        assertEquals(2 + 3, Host.rows(a, R.id.listEntries).size)   // slider, parameters, the list's 3 entries

        // one teaser stands alone; a "url" teaser opens the internal web screen
        openCategory(a, "Kultur")
        // Kultur has a single teaser, which is not put in a slider, so the first list child is
        // that teaser itself.
        Host.waitUntil { Host.backend.lastQuery("master")?.get("cat") == "kultur" && list(a).getChildAt(0) !is Slider }
        list(a).getChildAt(0).findViewById<View>(R.id.ivTeaserItemImage).performClick()
        val web = shadowOf(a).nextStartedActivity
        assertEquals(A3WebActivity::class.java.name, web.component?.className)
        assertEquals(base + "page/kulturnacht", web.getStringExtra("at.allaboutapps.web.webview.URL"))
    }

    @Test
    fun adOverListClosesByLinkButtonAndBack() {
        val a = Host.launch().get()
        val ad = a.findViewById<View>(R.id.vgAd)
        val webAd = a.findViewById<WebView>(R.id.webAd)
        val reload = { a.onOptionsItemSelected(RoboMenuItem(R.id.menuReload)) }
        openCategory(a, "Kultur")
        Host.waitUntil { ad.visibility == View.VISIBLE }
        val url = base + "page/anzeige"
        assertEquals(url, shadowOf(webAd).lastLoadedUrl)
        assertEquals(View.GONE, webAd.visibility)
        // "center" on content 320 px wide: (320 / 100) * 85 = 255 wide, (255 / 3) * 4 = 340 high
        assertEquals(320, a.findViewById<View>(R.id.vgMainContent).width)
        val box = a.findViewById<View>(R.id.vgAdContainer).layoutParams
        assertEquals(255 to 340, box.width to box.height)

        // Calling onPageFinished by hand marks the page as loaded; only after that does the
        // WebView become visible.
        val client = shadowOf(webAd).webViewClient
        client.onPageFinished(webAd, url)
        assertEquals(View.VISIBLE, webAd.visibility)
        val adBox = a.findViewById<ViewGroup>(R.id.vgAdContainer)   // the loaded page lies over the spinner
        // A later child is drawn on top, so the WebView's parent must come after the spinner in
        // the container.
        assertTrue(adBox.indexOfChild(a.findViewById(R.id.progressAd)) < adBox.indexOfChild(webAd.parent as View))
        // The ad's own URL stays in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webAd, url))

        // a second ad while one shows is dropped
        val seq = Host.backend.lastQuery("master")!!["seq"]
        reload()
        // seq differs between answers, so a changed seq together with the hidden overlay shows
        // that the reload has been answered.
        Host.waitUntil { Host.backend.lastQuery("master")!!["seq"] != seq && a.findViewById<View>(R.id.vgProgress).visibility == View.GONE }
        assertEquals(View.VISIBLE, webAd.visibility)
        // The same client still serves the page, so the ad already shown was not replaced.
        assertSame(client, shadowOf(webAd).webViewClient)

        // Any other URL is handed to an outside browser with ACTION_VIEW, and following it closes
        // the ad.
        assertTrue(client.shouldOverrideUrlLoading(webAd, base + "page/museum"))
        val browser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to base + "page/museum", browser.action to browser.dataString)
        assertEquals(View.GONE, ad.visibility)

        // Each reload brings the ad back after a close, so each way of closing is tried on a
        // freshly shown ad.
        reload()
        Host.waitUntil { ad.visibility == View.VISIBLE }
        a.findViewById<View>(R.id.btCloseAd).performClick()
        assertEquals(View.GONE, ad.visibility)

        reload()
        Host.waitUntil { ad.visibility == View.VISIBLE }
        // onKeyDown returns true, showing the back key was used up in closing the ad.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(View.GONE, ad.visibility)
    }
}
