// Stand-in for the unserved at.allaboutapps web library: only the members this app calls.
package at.allaboutapps.web.webview;

import android.content.Intent;

/** What A3WebActivity should load and how; travels to the activity as plain Intent extras. */
public class WebViewSettings {

    private static final String EXTRA_URL = "at.allaboutapps.web.webview.URL";
    private static final String EXTRA_JAVASCRIPT = "at.allaboutapps.web.webview.JAVASCRIPT";

    private final String url;
    private boolean javaScriptEnabled;

    private WebViewSettings(String url) {
        this.url = url;
    }

    public static WebViewSettings loadUrl(String url) {
        return new WebViewSettings(url);
    }

    public WebViewSettings enableJavaScript() {
        javaScriptEnabled = true;
        return this;
    }

    String getUrl() {
        return url;
    }

    boolean isJavaScriptEnabled() {
        return javaScriptEnabled;
    }

    void writeTo(Intent intent) {
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_JAVASCRIPT, javaScriptEnabled);
    }

    static WebViewSettings readFrom(Intent intent) {
        WebViewSettings settings = new WebViewSettings(intent.getStringExtra(EXTRA_URL));
        settings.javaScriptEnabled = intent.getBooleanExtra(EXTRA_JAVASCRIPT, false);
        return settings;
    }
}
