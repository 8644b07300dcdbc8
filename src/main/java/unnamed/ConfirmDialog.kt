/*
 * Asks whether to clear the bin; confirming calls the listener, and either button closes the
 * dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import com.evravio.navigation.jdzndh.R

class ConfirmDialog(context: Context) : BaseDialog(context) {

    private var listener: OnConfirmListener? = null

    fun setListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_confirm_clear

    override fun initViews() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener?.onClearConfirmed()
        }
    }

    interface OnConfirmListener {
        fun onClearConfirmed()
    }
}
