/*
 * Looks up the toolbar, progress overlay and web view once from the already inflated activity
 * layout and keeps them as final fields. It must be constructed after the activity's content view
 * is set, otherwise findViewById returns null for each of them.
 */
package norlenex.net.regiolibrary.gui.detail.views;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import de.unipushmedia.chamland.R;

public class DetailActivityViews {
    public final Toolbar toolbar;
    public final FrameLayout progress;
    public final WebView web;

    public DetailActivityViews(Activity parentActivity) {
        this.toolbar = parentActivity.findViewById(R.id.toolbar);
        this.progress = parentActivity.findViewById(R.id.progress);
        this.web = parentActivity.findViewById(norlenex.net.regioapp.R.id.web);
    }
}
