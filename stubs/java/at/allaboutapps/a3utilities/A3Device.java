// Stand-in for the unserved at.allaboutapps a3utilities library: only the members this app calls.
package at.allaboutapps.a3utilities;

import android.content.Context;

public final class A3Device {

    private A3Device() {
    }

    /** Converts density-independent pixels to (rounded) screen pixels. */
    public static int getPixelForDp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /** Width of the display (current orientation) in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
