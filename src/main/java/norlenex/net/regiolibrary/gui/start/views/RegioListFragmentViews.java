/*
 * Holds a list fragment's views, all found once in its constructor from the fragment's inflated
 * view. These are a progress frame, frames for empty and failure states, a swipe-to-refresh
 * container and the list.
 */
package norlenex.net.regiolibrary.gui.start.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.unipushmedia.chamland.R;

public class RegioListFragmentViews {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    public final FrameLayout flEmpty;

    public final FrameLayout flFailure;

    public final SwipeRefreshLayout swipeContainer;

    public final ListView list;
    public final FrameLayout progress;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public RegioListFragmentViews(View view) {

        // id select

        progress = view.findViewById(R.id.progress);
        flEmpty = view.findViewById(R.id.flEmpty);

        flFailure = view.findViewById(R.id.flFailure);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        list = view.findViewById(R.id.list);

    }
}
