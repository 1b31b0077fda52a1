// Stand-in for the unserved at.allaboutapps a3utilities library: only the members this app calls.
package at.allaboutapps.a3utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class A3Intent {

    private A3Intent() {
    }

    /** Opens the URL in the browser; a null URL does nothing. */
    public static void openBrowserActivity(Context context, String url) {
        if (url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
