/*
 * Saves the device UDID in the default SharedPreferences under one key. getUdid returns null until
 * setUdid has been called, and the push calls in MyFcmListener read it from here.
 */
package norlenex.net.regiolibrary.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Functionality for saving the device UDID
 */
public class UdidPreferences {
    private static final String PREF_UDID = "prefs_udid";

    private UdidPreferences() {}

    public static void setUdid(Context context, String udid) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(PREF_UDID, udid);
        editor.apply();
    }

    public static String getUdid(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_UDID, null);
    }

}
