// Stand-in for the unserved at.allaboutapps web library: only the members this app calls.
package at.allaboutapps.web.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

/** Shows one URL in a WebView below a Toolbar; links open inside the WebView. */
public class A3WebActivity extends AppCompatActivity {

    private static final String EXTRA_HOME_AS_UP = "at.allaboutapps.web.webview.HOME_AS_UP";
    private static final String EXTRA_TITLE_RES = "at.allaboutapps.web.webview.TITLE_RES";

    private WebView webView;
    private boolean homeAsUp;

    public static IntentBuilder with(Context context, WebViewSettings settings) {
        return new IntentBuilder(context, settings);
    }

    /** Builds the Intent that starts A3WebActivity. */
    public static class IntentBuilder {

        private final Context context;
        private final WebViewSettings settings;
        private boolean homeAsUp;
        private int titleRes;

        IntentBuilder(Context context, WebViewSettings settings) {
            this.context = context;
            this.settings = settings;
        }

        public IntentBuilder enableHomeAsUp() {
            homeAsUp = true;
            return this;
        }

        public IntentBuilder setTitle(@StringRes int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, A3WebActivity.class);
            settings.writeTo(intent);
            intent.putExtra(EXTRA_HOME_AS_UP, homeAsUp);
            intent.putExtra(EXTRA_TITLE_RES, titleRes);
            if (!isActivityContext(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WebViewSettings settings = WebViewSettings.readFrom(intent);
        homeAsUp = intent.getBooleanExtra(EXTRA_HOME_AS_UP, false);
        int titleRes = intent.getIntExtra(EXTRA_TITLE_RES, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(this);
        int barColor = themeColor(android.R.attr.colorPrimary, Color.DKGRAY);
        int textColor = ColorUtils.calculateLuminance(barColor) > 0.5 ? Color.BLACK : Color.WHITE;
        toolbar.setBackgroundColor(barColor);
        toolbar.setTitleTextColor(textColor);
        root.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight()));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(settings.isJavaScriptEnabled());
        webView.getSettings().setDomStorageEnabled(settings.isJavaScriptEnabled());
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        }
        if (titleRes != 0) {
            setTitle(titleRes);
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon = DrawableCompat.wrap(navigationIcon.mutate());
            DrawableCompat.setTint(navigationIcon, textColor);
            toolbar.setNavigationIcon(navigationIcon);
        }

        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            String url = settings.getUrl();
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && homeAsUp) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private int themeColor(int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    private int actionBarHeight() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    private static boolean isActivityContext(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return true;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return false;
    }
}
