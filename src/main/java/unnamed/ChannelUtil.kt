/*
 * Reads the distribution channel from the manifest's CHANNEL meta-data.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL").orEmpty()
}
