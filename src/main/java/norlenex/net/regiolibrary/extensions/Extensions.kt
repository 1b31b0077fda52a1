/*
 * View helpers that toggle visibility and fill ImageViews, either from a URL through Glide or from
 * a drawable looked up by name in the app's package.
 */
package norlenex.net.regiolibrary.extensions

import android.graphics.Bitmap
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import at.allaboutapps.a3utilities.A3Device

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * Hiding uses GONE, so the view stops taking layout space.
 */
fun View.visible(show: Boolean = true) {
    visibility = if (show) VISIBLE else GONE
}

fun ImageView.loadUrl(uri: String) {
    Glide.with(this.context)
        .load(uri)
        .into(this)
}

fun ImageView.loadResourceOrHideView(
    resName: String,
    viewToHide: View
) {
    // getIdentifier returns 0 when no drawable with this name exists.
    val resource = context.resources.getIdentifier(resName, "drawable", context.packageName)
    if (resource == 0) {
        viewToHide.visibility = GONE
    } else {
        viewToHide.visibility = VISIBLE
        this.setImageResource(resource)
    }
}

/**
 * Same lookup as above, but the result is never checked for 0.
 */
fun ImageView.loadResource(resName: String) {
    this.setImageResource(
        context.resources.getIdentifier(
            resName, "drawable", context.packageName
        )
    )
}

fun ImageView.loadUrlWithRoundedCorners(uri: String) {
    Glide.with(this.context)
        .asBitmap().load(uri)
        .centerCrop()
        .into(object :
            BitmapImageViewTarget(this) {
            override fun setResource(resource: Bitmap?) {
                val drawable = RoundedBitmapDrawableFactory.create(
                    context.resources, resource
                )
                // A radius of 6 dp converted to pixels keeps the corners alike across densities.
                drawable.cornerRadius =
                    A3Device.getPixelForDp(this@loadUrlWithRoundedCorners.context, 6).toFloat()
                setImageDrawable(drawable)
            }
        })
}
