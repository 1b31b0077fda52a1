/*
 * Stores the current FCM token, and whether the last push-server registration succeeded, in the
 * app's default SharedPreferences. Writes use apply(), so they reach disk in the background while
 * reads of the same preferences see the new value at once. When nothing has been saved yet, reads
 * return null for the token and false for the registration flag.
 */
package norlenex.net.regiolibrary.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Functionality for saving data that is needed by GCM such as the FCM-token
 */
public class GCMPreferences {
    private static final String PREFS_FCM_TOKEN = "prefs_token";
    private static final String PREFS_REGISTRATION = "prefs_registration";

    public static void saveCurrentFcmToken(Context context, String token) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(PREFS_FCM_TOKEN, token);
        editor.apply();
    }

    public static String getToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREFS_FCM_TOKEN, null);
    }

    /**
     * MyFcmListener calls this when the push server accepts savePushID; registrationFailed writes
     * false to the same key.
     */
    public static void registrationSuccessful(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREFS_REGISTRATION, true);
        editor.apply();
    }

    public static void registrationFailed(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREFS_REGISTRATION, false);
        editor.apply();
    }

    public static boolean isRegistered(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREFS_REGISTRATION, false);
    }

}
