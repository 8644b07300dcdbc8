/*
 * Prepares the application's base context before onCreate: installs the secondary dex files.
 */
package unnamed

import android.content.Context
import androidx.multidex.MultiDex

object BaseContextInstaller {
    fun install(base: Context?) {
        if (base != null) MultiDex.install(base)
    }
}
