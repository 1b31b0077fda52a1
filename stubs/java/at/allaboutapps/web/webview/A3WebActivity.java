// Stand-in for the unserved at.allaboutapps web library: only the members this app calls.
package at.allaboutapps.web.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** Shows one URL in a WebView below a Toolbar; links open inside the WebView. */
public class A3WebActivity extends AppCompatActivity {

    private static final String EXTRA_HOME_AS_UP = "at.allaboutapps.web.webview.HOME_AS_UP";
    private static final String EXTRA_TITLE_RES = "at.allaboutapps.web.webview.TITLE_RES";

    public static IntentBuilder with(Context context, WebViewSettings settings) {
        return new IntentBuilder(context, settings);
    }

    /** Builds the Intent that starts A3WebActivity. */
    public static class IntentBuilder {

        private final Intent intent;

        IntentBuilder(Context context, WebViewSettings settings) {
            intent = new Intent(context, A3WebActivity.class);
            settings.writeTo(intent);
        }

        public IntentBuilder enableHomeAsUp() {
            intent.putExtra(EXTRA_HOME_AS_UP, true);
            return this;
        }

        public IntentBuilder setTitle(@StringRes int titleRes) {
            intent.putExtra(EXTRA_TITLE_RES, titleRes);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewSettings settings = WebViewSettings.readFrom(getIntent());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(settings.isJavaScriptEnabled());
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra(EXTRA_HOME_AS_UP, false));
        int titleRes = getIntent().getIntExtra(EXTRA_TITLE_RES, 0);
        if (titleRes != 0) {
            setTitle(titleRes);
        }
        webView.loadUrl(settings.getUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
