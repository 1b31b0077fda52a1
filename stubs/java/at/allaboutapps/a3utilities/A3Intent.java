// Stand-in for the unserved at.allaboutapps a3utilities library: only the members this app calls.
package at.allaboutapps.a3utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class A3Intent {

    private static final String TAG = "A3Intent";

    private A3Intent() {
    }

    /** Opens the URL in an external browser; a null or empty URL, or no browser, does nothing. */
    public static void openBrowserActivity(Context context, String url) {
        if (context == null || url == null || url.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (!isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity to open " + url, e);
        }
    }

    /** True if the context is, or wraps, an Activity (so no new task is needed). */
    static boolean isActivityContext(Context context) {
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
