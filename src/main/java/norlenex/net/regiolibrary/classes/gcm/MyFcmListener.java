/*
 * Handles Firebase Cloud Messaging events: a new token is stored locally and sent to the push
 * server, and each data message is optionally acknowledged and then shown as a system
 * notification. If a message has an iconurl, Glide loads the image in the background and its
 * listener posts the notification, with the picture on success or as plain text on failure;
 * otherwise the notification is posted at once. Tapping it opens the main screen or the detail
 * screen for the message id. Random numbers serve as notification ids and request codes so that
 * new notifications do not replace earlier ones.
 */
package norlenex.net.regiolibrary.classes.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.security.SecureRandom;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norlenex.net.regioapp.R;
import norlenex.net.regiolibrary.RegioApp;
import norlenex.net.regiolibrary.classes.GCMPreferences;
import norlenex.net.regiolibrary.classes.UdidPreferences;
import norlenex.net.regiolibrary.gui.detail.DetailActivity;
import norlenex.net.regiolibrary.gui.start.MainActivity;

/**
 * Class for handling any FCM
 * - here the message will be handled
 * - callbacks will also be put out here
 * - creates the notification
 */
public class MyFcmListener extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "Regio Channel";
    private static final String TAG = "MyFcmListener";

    /**
     * One generator per service instance; it supplies notification ids and PendingIntent request
     * codes, each from 0 to 99999.
     */
    private SecureRandom random = new SecureRandom();
    private static final int NOTIFICATION_ID = 234234;

    /**
     * Firebase calls this when a token is issued or rotated; the token is stored and then sent for
     * registration.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        // register the new token at the push server
        sendRegistrationToServer(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        // Final because the anonymous Glide listener below reads it when the image load finishes.
        final Map<String,String> data = remoteMessage.getData();

        // SEND CALLBACK (optional)
        sendPushReceived(this, data);

        // NOW HANDLE THE MESSAGE
        Log.d(TAG, "From: " + from);


        // image stays null when there is no iconurl; TextUtils.isEmpty treats both null and "" as
        // no image, and either case takes the plain-notification branch.
        String image = null;
        if(data.get("iconurl")!=null) {
            image = data.get("iconurl").toString();
        }

        if (!TextUtils.isEmpty(image)) {
            // submit() starts the load without a view target; the notification is posted whichever
            // way the load ends, so a bad image URL still gives a text notification.
            Glide.with(this)
                    .asBitmap()
                    .load(image)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            sendNotification(data);
                            // Returning false lets Glide also pass the failure on to the target as
                            // it normally would.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            sendNotification(data, resource);
                            return false;
                        }
                    }).submit();
        } else {
            sendNotification(data);
        }
    }

    ///////////////////////////////////////
    // CALLBACK
    ///////////////////////////////////////
    private void sendPushReceived(Context context, Map<String, String> data) {
        // The EnableCallback boolean resource turns the receipt acknowledgement on or off; when it
        // is off, no request is sent.
        boolean enableCallbackOnReceive = context.getResources().getBoolean(R.bool.EnableCallback);
        if(!enableCallbackOnReceive){
            return;
        }

        // callbackId is null when the message has no callbackid, and Retrofit then omits that
        // query parameter.
        String callbackId = data.get("callbackid");
        // The request runs on the io scheduler and reports back on the main thread. All three
        // callbacks ignore the outcome, so a failed acknowledgement does not affect the
        // notification.
        RegioApp.getApp().getPushApiService()
                .callbackPush(context.getString(R.string.PushCallbackURL), UdidPreferences.getUdid(context), callbackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // nothing to do here
            }

            @Override
            public void onError(Throwable e) {
                // nothing to do here
            }

            @Override
            public void onNext(Void something) {
                // nothing to do here
            }
        });
    }

    /**
     * Text-only variant; passing null for the bitmap selects the BigTextStyle branch below.
     */
    private void sendNotification(Map data) {
        sendNotification(data, null);
    }

    ///////////////////////////////////////
    // NOTIFICATION HANDLING
    ///////////////////////////////////////
    /**
     * Create and show a simple notification containing the received GCM message.
     */
    private void sendNotification(Map data, @Nullable Bitmap bigImage) {
        Intent intent;

        // The data map must contain title, body, messageid and vibrate; if a key is missing,
        // data.get returns null and toString throws.
        String title = data.get("title").toString();
        String msg = data.get("body").toString();
        String messageId = data.get("messageid").toString();
        // Only the exact string "true" turns on vibration; "TRUE", "1" or any other value leaves
        // it off.
        boolean vibrate = data.get("vibrate").toString().equals("true");

        // On Android 8.0 and later the channel must exist before notify, or the notification is
        // not shown; creating an existing channel again on each message is allowed.
        createNotificationChannel();

        PendingIntent resultPendingIntent;
        // An empty messageid opens the main screen; any other id opens the detail screen for that
        // message.
        if (TextUtils.isEmpty(messageId)) {
            intent = new Intent(this, MainActivity.class);
            // If MainActivity is already in the task, the activities above it are finished instead
            // of another copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A random request code makes this PendingIntent different from those of earlier
            // notifications, so their one-shot intents are not reused. Two codes can still match
            // by chance, for example 4711 drawn twice.
            resultPendingIntent = PendingIntent.getActivity(this, random.nextInt(100000), intent, PendingIntent.FLAG_ONE_SHOT);
        } else {
            Intent resultIntent = DetailActivity.Companion.newIntent(this, messageId);

            // Create the TaskStackBuilder
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Adds any parent activities declared for DetailActivity, so Back from the opened
            // detail screen goes to that parent instead of leaving the app.
            stackBuilder.addParentStack(DetailActivity.class);
            // Add the intent, which inflates the back stack
            stackBuilder.addNextIntent(resultIntent);

            // Same random request-code scheme as the main-screen branch; FLAG_ONE_SHOT lets the
            // intent be sent only once.
            resultPendingIntent = stackBuilder.getPendingIntent(random.nextInt(100000), PendingIntent.FLAG_ONE_SHOT);
        }


        // The launcher icon is decoded again for every message and used as the large icon in both
        // layouts.
        Bitmap ic_launcher = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Posted to CHANNEL_ID; on Android 8.0 and later the channel's settings govern sound and
        // vibration rather than setSound and setVibrate.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setLargeIcon(ic_launcher)
                .setContentText(msg)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        // If there was a bigImage loaded from the add'l data
        if (bigImage != null) {
            // add the big picture to notification
            notificationBuilder.setStyle(
                    new NotificationCompat.BigPictureStyle()
                            .bigLargeIcon(ic_launcher)
                            .bigPicture(bigImage)
                            .setBigContentTitle(title)
                            .setSummaryText(msg)
            );

        } else {
            // if no bigImage available, then big text will be used
            notificationBuilder.setStyle(
                    new NotificationCompat.BigTextStyle()
                            .bigText(msg)
            );
        }

        if(vibrate){
            // Values alternate between wait and vibrate in milliseconds: wait 1 s, vibrate 1 s,
            // wait 1 s, vibrate 1 s, then wait 1 s.
            long[] vibrationPattern = {1000, 1000, 1000, 1000, 1000};
            notificationBuilder.setVibrate(vibrationPattern);
        }

        // Get NotificationManager to activate notification sound and vibration
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // random ID, so that a notification doesn't replace the last notification
        notificationManager.notify(random.nextInt(100000), notificationBuilder.build());
    }

    ///////////////////////////////////////
    // NOTIFICATIONCHANNEL HANDLING
    ///////////////////////////////////////
    private void createNotificationChannel() {
        // Notification channels exist only from API 26; older versions skip this block, and
        // NotificationCompat ignores the channel id there.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            CharSequence name = getString(R.string.default_notification_channel_id);
            // Name and description both come from the same string resource.
            String description = getString(R.string.default_notification_channel_id);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id must match the CHANNEL_ID passed to the NotificationCompat.Builder, or
            // notifications would target a channel that was never created.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    ///////////////////////////////////////
    // FIREBASE REGISTERING
    ///////////////////////////////////////
    /**
     * Save the FCM-token and register this user to the server,by sending the FCM-token
     **/
    public static void sendRegistrationToServer(Context context, String deviceToken) {
        // The token is saved locally before the request, so it is kept even if registration fails.
        // The request sends the stored UDID (omitted if still null), the fixed platform "andfb",
        // the package name and the fixed language "de".
        GCMPreferences.saveCurrentFcmToken(context, deviceToken);

        //register to server
        RegioApp.getApp().getPushApiService()
                .savePushID(context.getString(R.string.PushPHP), UdidPreferences.getUdid(context),"andfb", context.getPackageName(), deviceToken, "de")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // nothing to do here
            }

            @Override
            public void onError(Throwable e) {
                // Any network or HTTP error marks the device as not registered; nothing here
                // retries.
                GCMPreferences.registrationFailed(context);
            }

            @Override
            public void onNext(Object something) {
                // The Rx adapter calls onNext only for a successful response, so any response body
                // counts as a successful registration.
                GCMPreferences.registrationSuccessful(context);
            }
        });
    }
}
