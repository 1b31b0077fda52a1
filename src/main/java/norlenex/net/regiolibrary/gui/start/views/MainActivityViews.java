/*
 * Collects the main screen's views from an activity into public final fields, all found once in
 * the constructor. These cover the drawer, toolbar, tabs, pager, navigation buttons, progress
 * frame, list and search box, plus a separate group of ad views. The activity must have set its
 * content view before this object is built, or every lookup finds nothing and its field is null.
 */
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

    /**
     * The id is R.id.drawerLayout, which is spelled differently from this field's name.
     */
    public final DrawerLayout drawer_layout;

    /**
     * This field needs the layout to declare the persistentsearch library's SearchBox under
     * R.id.searchbox.
     */
    public final SearchBox searchbox;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public MainActivityViews(Activity activity) {

        // If a found view's type differs from its field, this throws ClassCastException, so the
        // layout and these fields must change together.
        drawer_layout = activity.findViewById(R.id.drawerLayout);

        content_frame = activity.findViewById(R.id.content_frame);
        toolbar = activity.findViewById(R.id.toolbar);
        tabs = activity.findViewById(R.id.tabs);
        pager = activity.findViewById(R.id.pager);
        left_drawer = activity.findViewById(R.id.left_drawer);
        btBack = activity.findViewById(R.id.btBack);
        btHome = activity.findViewById(R.id.btHome);
        // This progress indicator is a FrameLayout, while the ad area has its own ProgressBar in
        // progressAd.
        progress = activity.findViewById(R.id.progress);
        list = activity.findViewById(R.id.list);
        searchbox = activity.findViewById(R.id.searchbox);

        // ad
        vgAd = activity.findViewById(R.id.vgAd);
        vgAdAll = activity.findViewById(R.id.vgAdAll);
        vgAdContainer = activity.findViewById(R.id.vgAdContainer);
        btCloseAd = activity.findViewById(R.id.btCloseAd);
        progressAd = activity.findViewById(R.id.progressAd);
        webAd = activity.findViewById(R.id.webAd);
        vgAdWebContainer = activity.findViewById(R.id.vgAdWebContainer);

    }
}
