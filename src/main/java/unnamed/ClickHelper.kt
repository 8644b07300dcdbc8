/*
 * Binds click callbacks to views, as a callback object or as a lambda through View.onClick.
 */
package unnamed

import android.view.View

class ClickHelper {
    interface OnClickCallback {
        fun onClick()
    }

    companion object {
        fun setOnClick(view: View, callback: OnClickCallback) {
            view.onClick { callback.onClick() }
        }
    }
}

fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}
