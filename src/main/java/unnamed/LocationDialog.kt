/*
 * Tells the user that the system location switch (GPS) is off; its button opens the system location
 * settings, started for a result under the given request code, and closes the dialog.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import com.evravio.navigation.jdzndh.R

class LocationDialog(private val activity: Activity, private val requestCode: Int) : BaseDialog(activity) {

    override fun getLayoutId(): Int = R.layout.dialog_location

    override fun initViews() {
        findViewById<TextView>(R.id.tv_location_open).onClick {
            activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
            dismiss()
        }
    }
}
