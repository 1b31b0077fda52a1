/*
 * Exercises the app's Firebase messaging service under Robolectric. The test calls onNewToken and
 * onMessageReceived itself, then checks what the app sends to the backend and what it posts as
 * notifications. pushService first launches the main screen and waits for a device id, because
 * both the registration and the receipt carry that udid. The token test also checks that the
 * stored token is registered again on a later launch. The message test reads the posted
 * notifications and their pending intents through Robolectric shadows.
 */
package norlenex.net.regiolibrary

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import norlenex.net.regiolibrary.classes.GCMPreferences
import norlenex.net.regiolibrary.classes.UdidPreferences
import norlenex.net.regiolibrary.classes.gcm.MyFcmListener
import norlenex.net.regiolibrary.gui.detail.DetailActivity
import norlenex.net.regiolibrary.gui.start.MainActivity
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.util.logging.Logger
import java.util.logging.SimpleFormatter
import java.util.logging.StreamHandler

/** FCM's delivery is the host's part: the test hands the app's service its token and its messages. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The app has run once (the backend gave it its device id); then FCM starts the push service. */
    private fun pushService(): MyFcmListener {
        Host.launch()
        // The registration and receipt bodies include the udid, so the service is created only
        // once one is stored.
        Host.waitUntil { UdidPreferences.getUdid(app) != null }
        return Robolectric.buildService(MyFcmListener::class.java).create().get()
    }

    @Test
    fun newTokenIsRegisteredAndMainRegistersTheStoredTokenAgainOnStart() {
        val okHttpLog = ByteArrayOutputStream()
        // A handler on the java.util.logging logger named after OkHttpClient captures whatever is
        // logged there, so the later check covers that stream as well as the Robolectric log.
        val handler = StreamHandler(okHttpLog, SimpleFormatter()).also { Logger.getLogger(OkHttpClient::class.java.name).addHandler(it) }
        val service = pushService()
        // Counted after the first launch, so that later counts measure only what this test causes.
        val registered = Host.backend.pushRegistrations().size
        service.onNewToken("token-1")
        Host.waitUntil { GCMPreferences.isRegistered(app) }
        // The latest registration must carry exactly these five fields, with the new token as
        // devtoken.
        assertEquals(mapOf("udid" to UdidPreferences.getUdid(app), "platform" to "andfb", "ident" to app.packageName,
            "devtoken" to "token-1", "lang" to "de"), Host.backend.pushRegistrations().last())
        // this is a release build: the device id and the token stay out of the device log
        handler.flush()
        val logs = okHttpLog.toString() + ShadowLog.getLogs().joinToString { it.msg }
        assertFalse(UdidPreferences.getUdid(app)!! in logs || "token-1" in logs)

        Host.launch()
        // Two more than the count taken earlier: one from onNewToken and one from this launch
        // sending the stored token again.
        Host.waitUntil { Host.backend.pushRegistrations().size == registered + 2 }
        assertEquals("token-1", Host.backend.pushRegistrations().last()["devtoken"])
    }

    @Test
    fun messageSendsItsReceiptAndPostsANotificationThatOpensItsDetail() {
        val service = pushService()
        val callbacks = Host.backend.pushCallbacks().size
        // The first message has a messageid, a callbackid and an iconurl; the second has an empty
        // messageid and neither of the other two, so each takes a different path.
        service.onMessageReceived(RemoteMessage.Builder("regio@fcm.googleapis.com").setData(mapOf(
            "title" to "Kulturnacht", "body" to "Heute bis Mitternacht", "messageid" to "e5", "vibrate" to "true",
            "callbackid" to "c1", "iconurl" to Host.backend.baseUrl() + "media/teaser_teal.png")).build())
        service.onMessageReceived(RemoteMessage.Builder("regio@fcm.googleapis.com").setData(mapOf(
            "title" to "Neu", "body" to "Neue Einträge", "messageid" to "", "vibrate" to "false")).build())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))
        Host.waitUntil { posted.allNotifications.size == 2 }
        // Only the message with a callbackid sends a receipt, found at the index equal to the
        // count taken before the messages arrived.
        assertEquals(mapOf("udid" to UdidPreferences.getUdid(app), "callbackid" to "c1"), Host.backend.pushCallbacks()[callbacks])

        // Notifications are matched by title, so the order in which they were posted does not
        // matter.
        val (detail, plain) = listOf("Kulturnacht", "Neu").map { title ->
            posted.allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == title }
        }
        assertEquals("Heute bis Mitternacht", detail.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // With an icon URL the notification uses the big picture style.
        assertEquals(Notification.BigPictureStyle::class.java.name, detail.extras.getString(Notification.EXTRA_TEMPLATE))
        // The content intent opens a back stack of the main screen and then the detail, which
        // receives the messageid as its id extra.
        val stack = shadowOf(detail.contentIntent).savedIntents
        assertEquals(listOf(MainActivity::class.java.name, DetailActivity::class.java.name), stack.map { it.component!!.className })
        assertEquals("e5", stack[1].getStringExtra("id"))

        // Without an icon the body goes into the big text style, and a tap opens only the main
        // screen.
        assertEquals("Neue Einträge", plain.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals(listOf(MainActivity::class.java.name), shadowOf(plain.contentIntent).savedIntents.map { it.component!!.className })
    }
}
