/*
 * Binds an entry whose body is a web page. entryData.webUrl1 is loaded into a WebView with
 * JavaScript enabled, and the WebView stays hidden while the row holds a reserved minimum height
 * until the page finishes. Dark rendering is forced when the system is in night mode and the
 * WebView supports it. unbind swaps in a blank page, which the page-finished handler skips. Taps
 * reach itemClickListener through the vgClickArea frame.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import at.allaboutapps.a3utilities.A3Device

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder

import kotlin.math.max

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.EntryData

abstract class StandardWebItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>(){
    @EpoxyAttribute
    lateinit var entryData: EntryData

    @EpoxyAttribute
    lateinit var itemClickListener : (EntryData) -> Unit

    @SuppressLint("SetJavaScriptEnabled")
    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        val containerView = holder.containerView
        // Both views start hidden. The reserved height that follows is 110 dp per unit of
        // entryData.height, with a 30 dp floor. For example, height 2 reserves 220 dp and height 0
        // reserves 30 dp.
        containerView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        containerView.findViewById<WebView>(R.id.webView).visibility = View.GONE

        // Reserve space until the page has finished loading
        containerView.minimumHeight = max(A3Device.getPixelForDp(containerView.context, 110) * entryData.height.toInt(), A3Device.getPixelForDp(containerView.context, 30))
        containerView.findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true

        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits. Force dark is therefore
        // requested only in night mode, and only when the WebView reports support for it.
        if (containerView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(containerView.findViewById<WebView>(R.id.webView).settings, WebSettingsCompat.FORCE_DARK_ON)
            }
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(containerView.findViewById<WebView>(R.id.webView).settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
        }

        containerView.findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Once loaded, the page is shown and the reserved minimum height is released so the
            // view can wrap the content. The blank page that unbind loads doesn't count.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url == "about:blank") return
                containerView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                containerView.findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                containerView.findViewById<WebView>(R.id.webView).clearCache(true)
                containerView.minimumHeight = 0
            }
        }
        // webUrl1 must be non-null here; otherwise the !! throws a NullPointerException during
        // bind.
        containerView.findViewById<WebView>(R.id.webView).loadUrl(entryData.webUrl1!!)
        containerView.findViewById<FrameLayout>(R.id.vgClickArea).setOnClickListener {
            itemClickListener.invoke(entryData)
        }
    }

    override fun unbind(holder: RegioEpoxyHolder) {
        holder.containerView.findViewById<WebView>(R.id.webView).visibility = View.GONE
        // Loading about:blank replaces the old page, so a recycled WebView does not keep showing
        // or running it.
        holder.containerView.findViewById<WebView>(R.id.webView).loadUrl("about:blank")
        super.unbind(holder)
    }

    /**
     * Returning true makes Epoxy save this model's view state when the view is recycled and
     * restore it on the next bind.
     */
    override fun shouldSaveViewState(): Boolean {
        return true
    }

}
