/*
 * Resolves the progress overlay, web view and close button once from the dialog's inflated root,
 * so the fragment reaches them through final fields instead of repeated lookups.
 */
package norlenex.net.regiolibrary.gui.dialog.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import de.unipushmedia.chamland.R;

public class WebviewDialogFragmentViews {

    public final FrameLayout progress;
    public final WebView web;
    public final Button btClose;


    public WebviewDialogFragmentViews(View root) {
        progress = root.findViewById(R.id.progress);
        web = root.findViewById(norlenex.net.regioapp.R.id.web);
        btClose = root.findViewById(norlenex.net.regioapp.R.id.btClose);


    }

}
