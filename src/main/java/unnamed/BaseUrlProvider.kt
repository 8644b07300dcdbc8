/*
 * Gives the backend base URL for an API type; every type uses the app's `base_url` setting.
 */
package unnamed

import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseNavApp

object BaseUrlProvider {
    fun getBaseUrl(apiType: Int): String = BaseNavApp.CONTEXT.getString(R.string.base_url)
}
