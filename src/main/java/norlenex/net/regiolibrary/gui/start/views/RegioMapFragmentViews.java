/*
 * Finds the map-type button in a map fragment's view once and keeps it in a final field. If the
 * view lacks that id, the field is null.
 */
package norlenex.net.regiolibrary.gui.start.views;

import android.view.View;
import android.widget.ImageButton;

import norlenex.net.regioapp.R;

public class RegioMapFragmentViews {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    public final ImageButton btMapType;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public RegioMapFragmentViews(View view) {

        // id select

        btMapType = view.findViewById(R.id.btMapType);

    }
}
