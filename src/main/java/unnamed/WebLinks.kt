/*
 * Opens a link in the in-app web page. Type 1 takes urlOrKey as the URL; any other type takes it
 * as a ProtocolStore key and opens the URL stored there.
 */
package unnamed

import android.app.Activity
import com.evravio.navigation.jdzndh.activity.WebPageActivity

object WebLinks {
    fun open(activity: Activity, urlOrKey: String, title: String, type: Int = 0) {
        val url = if (type == 1) urlOrKey else ProtocolStore.get(urlOrKey)
        activity.startActivity(
            WebPageActivity::class.java,
            WebPageActivity.EXTRA_TITLE to title,
            WebPageActivity.EXTRA_URL to url
        )
    }
}
