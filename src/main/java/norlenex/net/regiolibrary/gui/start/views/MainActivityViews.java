package norlenex.net.regiolibrary.gui.start.views;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quinny898.library.persistentsearch.SearchBox;

import de.unipushmedia.chamland.R;

/**
 * Caches the main activity's views. Build it only after the activity's content view is set; before
 * that, findViewById returns null and every field stays null.
 */
public class MainActivityViews {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    public final LinearLayout content_frame;

    public final TabLayout tabs;

    public final ViewPager pager;

    public final Toolbar toolbar;

    public final LinearLayout left_drawer;

    public final ListView list;

    public final FrameLayout progress;

    public final FrameLayout vgAd;

    public final FrameLayout vgAdAll;

    public final FrameLayout vgAdContainer;

    public final FrameLayout vgAdWebContainer;

    public final ImageView btCloseAd;

    public final ProgressBar progressAd;

    public final WebView webAd;

    public final ImageButton btBack;

    public final ImageButton btHome;

    public final DrawerLayout drawer_layout;

    public final SearchBox searchbox;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public MainActivityViews(Activity activity) {

        // If a found view's type differs from its cast, this throws ClassCastException, so the
        // layout and these casts must change together.
        drawer_layout = (DrawerLayout) activity.findViewById(R.id.drawerLayout);

        content_frame = (LinearLayout) activity.findViewById(R.id.content_frame);
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        tabs = (TabLayout) activity.findViewById(R.id.tabs);
        pager = (ViewPager) activity.findViewById(R.id.pager);
        left_drawer = (LinearLayout) activity.findViewById(R.id.left_drawer);
        btBack = (ImageButton) activity.findViewById(R.id.btBack);
        btHome = (ImageButton) activity.findViewById(R.id.btHome);
        progress = (FrameLayout) activity.findViewById(R.id.progress);
        list = (ListView) activity.findViewById(R.id.list);
        searchbox = (SearchBox) activity.findViewById(R.id.searchbox);

        // ad
        vgAd = (FrameLayout) activity.findViewById(R.id.vgAd);
        vgAdAll = (FrameLayout) activity.findViewById(R.id.vgAdAll);
        vgAdContainer = (FrameLayout) activity.findViewById(R.id.vgAdContainer);
        btCloseAd = (ImageView) activity.findViewById(R.id.btCloseAd);
        progressAd = (ProgressBar) activity.findViewById(R.id.progressAd);
        // The web view is taken as found; nothing is loaded or configured on it here.
        webAd = (WebView) activity.findViewById(R.id.webAd);
        vgAdWebContainer = (FrameLayout) activity.findViewById(R.id.vgAdWebContainer);

    }
}
