/*
 * Finds the views of one list row once and keeps them in public final fields, so code filling the
 * row does not have to search the row's view tree again. Each lookup runs in the constructor
 * against the view passed in.
 */
package norlenex.net.regiolibrary.gui.start.adapter.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import norlenex.net.regioapp.R;

public class RegioListAdapterViews {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    public final TextView tvDistance;

    public final TextView tvName;

    public final TextView tvDescription;

    public final TextView tvAddress;

    public final TextView tvCategory;

    public final ImageView ivImage;

    public final FrameLayout flFrame;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public RegioListAdapterViews(View view) {

        // id select

        flFrame = view.findViewById(R.id.flFrame);
        // This lookup and the ones for tvDistance and tvDescription take their ids from
        // de.unipushmedia.chamland.R, while the other fields use the imported R. Any id absent
        // from the row leaves its field null.
        ivImage = view.findViewById(de.unipushmedia.chamland.R.id.ivImage);
        tvName = view.findViewById(R.id.tvName);
        tvDistance = view.findViewById(de.unipushmedia.chamland.R.id.tvDistance);
        tvDescription = view.findViewById(de.unipushmedia.chamland.R.id.tvDescription);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvCategory = view.findViewById(R.id.tvCategory);

    }
}
