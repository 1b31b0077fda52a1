/*
 * Shows one web page in a WebView, either a detail page built from an id or any address passed in
 * the launching intent. onCreate picks the address and the mode, sets up the toolbar and calls
 * load. load configures the WebView and starts loading with the progress indicator visible. The
 * WebViewClient swaps the indicator for the page when loading finishes or fails. The address
 * chosen once in mUrl is used for loading, link handling and sharing.
 */
package norlenex.net.regiolibrary.gui.detail

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.gui.detail.views.DetailActivityViews

class DetailActivity : AppCompatActivity() {

    companion object {

        /**
         * Detail mode: onCreate appends this id to the detail page address.
         */
        fun newIntent(context: Context, detailID: String) =
                Intent(context, DetailActivity::class.java).apply {
                    putExtra("id", detailID)
                }

        /**
         * URL mode: every link clicked in the page keeps loading inside the WebView.
         */
        fun newIntentForUrl(context: Context, url: String) =
                Intent(context, DetailActivity::class.java).apply {
                    putExtra("url", url)
                }
    }

    private lateinit var mViews: DetailActivityViews

    /**
     * Set once in onCreate before load runs, and never updated when the user follows links.
     */
    private var mUrl: String? = null

    /**
     * True only when a non-empty "url" extra was supplied.
     */
    private var mUrlMode: Boolean = false

    private val mWebViewClient = object : WebViewClient() {
        // Outside URL mode, links other than the detail page open in an external app
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (mUrlMode || url == mUrl)
                return super.shouldOverrideUrlLoading(view, url)
            // Returning true after stopping means the WebView itself does not navigate, and the
            // link is handed to whichever app handles ACTION_VIEW.
            view.stopLoading()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            mViews.web.visibility = View.VISIBLE
            mViews.progress.visibility = View.GONE
            // The cache, including disk files, is cleared after every finished page.
            mViews.web.clearCache(true)
        }

        override fun onReceivedError(view: WebView, errorCode: Int,
                                     description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // The WebView is revealed on failure too, so its error page replaces the spinner.
            mViews.web.visibility = View.VISIBLE
            mViews.progress.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        mViews = DetailActivityViews(this)
        val detailID = intent.getStringExtra("id")
        val url = intent.getStringExtra("url")
        // For example, with no "url" extra and id "42", mUrl becomes MainUrl + DetailPHP +
        // "?id=42". If "id" is also absent, string concatenation appends "null".
        mUrl = when {
            TextUtils.isEmpty(url) -> {
                getString(R.string.MainUrl) + getString(R.string.DetailPHP) + "?id=" + detailID
            }
            else -> {
                mUrlMode = true
                url
            }
        }

        setSupportActionBar(mViews.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.home_as_up_small)
        findViewById<FrameLayout>(R.id.vgHomeButton).visibility = View.GONE

        setToolbarTitle()
        load()
    }

    private fun setToolbarTitle() {
        // Neither factory sets this extra, so the default title stays unless a caller adds one.
        val title = intent.getStringExtra("title")
        when {
            !TextUtils.isEmpty(title) -> supportActionBar!!.title = title
        }
    }

    private fun load() {
        initWebView()
        // The page stays hidden until onPageFinished or onReceivedError shows it.
        mViews.web.visibility = View.GONE
        mViews.progress.visibility = View.VISIBLE
        mViews.web.loadUrl(mUrl!!)
    }

    private fun initWebView() {
        mViews.web.webViewClient = mWebViewClient
        mViews.web.settings.javaScriptEnabled = true
        mViews.web.settings.builtInZoomControls = true
        mViews.web.settings.displayZoomControls = false
        mViews.web.settings.setAppCacheEnabled(true)
        mViews.web.settings.setSupportZoom(true)

        when {
            // Forced dark rendering is applied only in system night mode, and only where the
            // WebView supports it.
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES -> {
                when {
                    WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) ->
                        WebSettingsCompat.setForceDark(mViews.web.settings, WebSettingsCompat.FORCE_DARK_ON)
                }
            }
        }

        when {
            // The strategy is set regardless of night mode, and it makes dark rendering come from
            // the page's own dark styles.
            WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY) ->
                WebSettingsCompat.setForceDarkStrategy(mViews.web.settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is handled here. Others, such as home-as-up, go to the superclass.
        return when (item.itemId) {
            R.id.menuShare -> {
                startSharing()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun startSharing() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // This shares the starting address as plain text, not any page reached afterwards.
            putExtra(Intent.EXTRA_TEXT, mUrl)
            putExtra(Intent.EXTRA_SUBJECT, "Check out this site!")
        }
        startActivity(Intent.createChooser(intent, getString(R.string.action_share)))
    }

}
