package norlenex.net.regiolibrary.classes

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for and checks the location permission; either fine or coarse location counts as granted,
 * since the user may allow only the approximate location.
 */
object PermissionUtil {

    private const val REQUEST_CODE_LOCATION = 4711

    private val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Calls onGranted right away when the permission is held; otherwise the system dialog is shown
     * and the answer arrives in the activity's onRequestPermissionsResult.
     */
    fun checkPermission(activity: Activity, onGranted: () -> Unit) {
        if (hasPermission(activity)) {
            onGranted()
        } else {
            // Both are requested together, so the dialog lets the user choose the approximate
            // location.
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION)
        }
    }

    /**
     * An empty result means the request was cancelled and is handled as a denial.
     */
    fun onPermissionResult(
        activity: Activity,
        grantResults: IntArray,
        onGranted: () -> Unit,
        onDenied: (shouldShowRationale: Boolean) -> Unit
    ) {
        // One granted entry suffices, e.g. only coarse location granted.
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
        } else {
            // False can also mean the user chose not to be asked again; then openAppSettings is
            // the remaining route.
            onDenied(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION))
        }
    }

    fun hasPermission(context: Context): Boolean {
        // Holding coarse location alone counts as granted.
        return LOCATION_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Opens this app's page in the system settings, where a permanently denied permission can
     * still be granted.
     */
    fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
