/*
 * Starts an activity by class, with extras given as name-value pairs.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

/**
 * Starts cls from this context and puts each pair in as an intent extra. Values are checked as
 * String, Int, Boolean, Double, Parcelable and Serializable, in that order. Any other value, null
 * included, is skipped.
 */
fun Context.startActivity(cls: Class<*>, vararg extras: Pair<String, Any?>) {
    val intent = Intent(this, cls)
    extras.forEach { (name, value) ->
        when (value) {
            is String -> intent.putExtra(name, value)
            is Int -> intent.putExtra(name, value)
            is Boolean -> intent.putExtra(name, value)
            is Double -> intent.putExtra(name, value)
            is Parcelable -> intent.putExtra(name, value)
            is Serializable -> intent.putExtra(name, value)
        }
    }
    startActivity(intent)
}
