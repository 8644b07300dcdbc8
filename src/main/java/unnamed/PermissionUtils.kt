/*
 * Runtime permission helper: checks permissions on the application context, and runs a callback
 * once every permission of a request is granted, at once when they already are, otherwise after the
 * user grants them in the system request (the result comes back through the activity's
 * ActivityResultRegistry). A request the user denies runs nothing.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.evravio.navigation.jdzndh.base.BaseNavApp

object PermissionUtils {

    fun locationPermissions(): Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun hasPermissions(vararg permissions: String): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(BaseNavApp.CONTEXT, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(activity: ComponentActivity, permissions: Array<String>, requestCode: Int, callback: () -> Unit) {
        if (hasPermissions(*permissions)) {
            callback()
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions_$requestCode", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (result.isNotEmpty() && result.values.all { it }) callback()
        }
        launcher.launch(permissions)
    }
}
