/*
 * Sends list-data updates as a LocalBroadcast inside the app process, carrying the entries and a
 * failure flag to receivers registered for MiscConstants.BROADCAST_LIST_DATA_CHANGED.
 */
package norlenex.net.regiolibrary.classes;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import norlenex.net.regiolibrary.entities.RegioEntry;

/**
 * Util-class for all kinds of intents
 */
public class IntentUtils {

    private IntentUtils() {
        //no instance needed
    }

    public static void sendListDataBroadcast(Context context, List<RegioEntry> data, boolean failure) {
        Intent intent = new Intent(MiscConstants.BROADCAST_LIST_DATA_CHANGED);
        // data must be an ArrayList, or else this cast throws ClassCastException; the list is
        // stored through the Serializable overload of putExtra.
        intent.putExtra("data", (ArrayList<RegioEntry>) data);
        intent.putExtra("failure", failure);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
