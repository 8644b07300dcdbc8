/*
 * Reads the app's versionName from the package manager.
 */
package unnamed

import com.evravio.navigation.jdzndh.base.BaseNavApp

object VersionUtils {
    fun getVersionName(): String = BaseNavApp.CONTEXT.run {
        packageManager.getPackageInfo(packageName, 0).versionName
    }
}
