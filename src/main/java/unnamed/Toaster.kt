/*
 * Shows short toasts on the application context, so any screen or helper can report a message.
 */
package unnamed

import android.widget.Toast
import com.evravio.navigation.jdzndh.base.BaseNavApp

object Toaster {

    fun show(msg: String) {
        Toast.makeText(BaseNavApp.CONTEXT, msg, Toast.LENGTH_SHORT).show()
    }

    fun showInfo(msg: String) {
        show(msg)
    }
}
