package norlenex.net.regiolibrary.classes

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object SoftInput {

    /**
     * Hides the soft keyboard; without a focused view the window's decor view supplies the token.
     */
    fun hide(activity: Activity) {
        // Returns without effect when the service is not an InputMethodManager.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
