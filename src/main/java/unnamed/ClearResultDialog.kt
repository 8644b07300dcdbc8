/*
 * Tells that the bin has been cleared; its button closes it.
 */
package unnamed

import android.content.Context
import android.view.View
import com.evravio.navigation.jdzndh.R

class ClearResultDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_clear_result

    override fun initViews() {
        findViewById<View>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }
}
