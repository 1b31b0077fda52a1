package norlenex.net.regiolibrary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import norlenex.net.regioapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): runs the app as the phone would on the backend stand-in, prints what
 * the main screen shows and saves a screenshot to target/screen-main.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun run() {
        val activity = Host.launch(grantLocation = true).get()
        // More than one row means entries arrived, not only the first row.
        Host.waitUntil { Host.rows(activity, R.id.listEntries).size > 1 }
        // Glide delivers the entries' icons from the stand-in after the rows are bound: draw once they are in.
        Host.waitUntil { shownIcons(activity.findViewById(R.id.listEntries)).all { it.drawable != null } }
        println(Host.describe(activity))
        val root = activity.window.decorView
        // Measured and laid out at exactly 1080 × 1920, the bitmap's size, so every pixel of the
        // screenshot is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target directory must already exist; FileOutputStream creates none. PNG is lossless,
        // so 100 has no effect.
        FileOutputStream(File("target/screen-main.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screen-main.png")
    }

    /**
     * Visible entry icons, depth first; hidden subtrees are skipped, so icons never shown do not
     * hold up the wait.
     */
    private fun shownIcons(view: View): List<ImageView> = when {
        !view.isShown -> emptyList()
        view is ImageView && view.id == R.id.ivImage -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { shownIcons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
