package norlenex.net.regiolibrary

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.gui.start.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.backend.BackendStandIn
import java.io.File
import java.time.Duration

/**
 * The phone's part under Robolectric: the backend stand-in on the port the app's settings name, the
 * launcher start, the user's answer to the permission request, and waiting on the main looper.
 */
object Host {
    /**
     * Started once, on first use, and shared by every test in the JVM.
     */
    val backend: BackendStandIn by lazy {
        BackendStandIn(File("stubs/backend/data")).apply { start(8089) }
    }

    /** Starts the launcher activity; once the drawer has loaded, answers the location request (null: leave it open). */
    fun launch(grantLocation: Boolean? = false): ActivityController<MainActivity> {
        // Clears a failure mode a previous test may have left on.
        backend.setFailing(false)
        startProviders()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        waitUntil { rows(activity, R.id.navList).isNotEmpty() }
        if (grantLocation != null) answerLocationRequest(controller, grantLocation)
        return controller
    }

    /** The permission dialog covers the activity while the user answers, as on a phone. */
    fun answerLocationRequest(controller: ActivityController<MainActivity>, grant: Boolean) {
        val activity = controller.get()
        // Without a pending request nothing is paused or answered.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        // Paused before the answer and resumed after, as when the system dialog covers the screen.
        controller.pause()
        // Granted before the result arrives, so checks inside the callback already see the
        // permission.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        controller.resume()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The condition is checked at least once, even with a timeout of 0; the timeout runs on the
     * wall clock.
     */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting on the app" }
            // A real sleep lets other threads, such as network calls, finish their work.
            Thread.sleep(20)
        }
    }

    /** The rows a RecyclerView shows, each as the texts of its visible TextViews. */
    fun rows(activity: MainActivity, listId: Int): List<List<String>> {
        val list = activity.findViewById<RecyclerView>(listId)
        // 1080 px wide and up to 20000 px tall, so nearly every row is laid out; rows past that
        // height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    fun texts(view: View): List<String> = when {
        // A hidden view hides its children's texts too; empty texts are dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the main screen shows, as a person would read it. */
    fun describe(activity: MainActivity): String = buildString {
        appendLine("toolbar: " + activity.findViewById<Toolbar>(R.id.toolbar).title)
        appendLine("category: " + activity.findViewById<TextView>(R.id.tvCurrentCategory).text)
        rows(activity, R.id.navList).forEach { appendLine("drawer: " + it.joinToString(" | ")) }
        rows(activity, R.id.listEntries).forEach { appendLine("list: " + it.joinToString(" | ")) }
    }

    /** Taps the row of a RecyclerView that shows [text]. */
    fun tapRow(activity: MainActivity, listId: Int, text: String) {
        val list = activity.findViewById<RecyclerView>(listId)
        rows(activity, listId)
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
        idle()
    }

    /** The screen's frames for about 0.6 s, so animations (the drawer sliding) run to their end. */
    fun frames(activity: Activity) {
        val root = activity.window.decorView
        // createBitmap rejects a width or height of 0, so the window must already be laid out.
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // 40 frames of 16 ms each is 640 ms.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); root.draw(canvas) }
    }

    val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION

    /** A phone creates the manifest's content providers (FirebaseInitProvider) as the app's process starts; Robolectric only on first use. */
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        // a phone always has the platform's handler, which Crashlytics hands crashes on to (else it exits the JVM)
        if (Thread.getDefaultUncaughtExceptionHandler() == null)
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // Acquiring a provider's client creates the provider; the client is closed at once.
            app.contentResolver.acquireContentProviderClient(it.authority)?.close()
        }
    }
}
