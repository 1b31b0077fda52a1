/*
 * Shows a single URL inside a dialog's WebView and keeps the page hidden behind a progress overlay
 * until loading ends. getInstance stores the URL in the argument bundle. onCreateView inflates the
 * layout, reads the URL back and calls load, which wires the WebView client and the close button
 * before starting the request. The client keeps navigation to the exact starting URL inside the
 * dialog and hands any other URL to an external ACTION_VIEW activity.
 */
package norlenex.net.regiolibrary.gui.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import norlenex.net.regioapp.R;
import norlenex.net.regiolibrary.gui.dialog.views.WebviewDialogFragmentViews;

public class WebviewDialogFragment extends DialogFragment {
    private WebviewDialogFragmentViews mViews;

    private String mUrl;

    /**
     * Passing the URL through the arguments rather than a field lets the framework restore it when
     * it recreates the fragment.
     */
    public static WebviewDialogFragment getInstance(String url) {
        WebviewDialogFragment dialogFragment = new WebviewDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_web, container, false);
        mViews = new WebviewDialogFragmentViews(root);
        // This must happen before load, because load hands mUrl to loadUrl and the WebViewClient
        // compares every navigation against it.
        mUrl = getArguments().getString("url");
        load();
        return root;
    }

    private void load() {
        initWebView();
        mViews.btClose.setOnClickListener(mOnCancelClickListener);

        // Hidden and shown here, then reversed in onPageFinished or onReceivedError, whichever
        // comes first.
        mViews.web.setVisibility(View.GONE);
        mViews.progress.setVisibility(View.VISIBLE);
        mViews.web.loadUrl(mUrl);
    }

    private void initWebView() {
        mViews.web.setWebViewClient(mWebViewClient);
        WebSettings webSettings = mViews.web.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    private View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
    private WebViewClient mWebViewClient = new WebViewClient() {

        // Links leading away from the initial page are opened externally
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is an exact string comparison. A redirect, or a variant of the start URL with a
            // trailing slash, counts as different and is opened externally.
            if (!url.equals(mUrl)) {
                view.stopLoading();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                // Returning true tells the WebView the navigation was handled, so it does not also
                // load the page itself.
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mViews.web.setVisibility(View.VISIBLE);
            mViews.progress.setVisibility(View.GONE);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mViews.web.setVisibility(View.VISIBLE);
            mViews.progress.setVisibility(View.GONE);
        }
    };
}
