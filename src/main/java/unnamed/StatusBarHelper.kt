/*
 * Status-bar helper: pads a top bar below the status bar, and switches the status-bar text between
 * dark (light mode) and light.
 */
package unnamed

import android.app.Activity
import android.view.View

class StatusBarHelper {
    companion object {
        fun applyTopPadding(activity: Activity, view: View) {
            val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
            view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
        }

        fun setLightMode(activity: Activity, light: Boolean) {
            val decorView = activity.window.decorView
            val flags = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (light) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
