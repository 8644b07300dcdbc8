/*
 * Agreement dialog in two uses. At first launch, show(activity, listener) asks the user to agree
 * to the user agreement and privacy policy: agree and reject go to the Listener. Built directly
 * and given an OnConfirmListener, it asks to revoke the agreement, and confirm goes to that
 * listener. Either button closes the dialog first.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.evravio.navigation.jdzndh.R

class AgreementDialog(context: Context) : BaseDialog(context) {

    interface Listener {
        fun onAgree()
        fun onReject()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: Listener? = null
    private var confirmListener: OnConfirmListener? = null

    fun setConfirmListener(listener: OnConfirmListener) {
        this.confirmListener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_agreement

    override fun initViews() {
        // The first-launch form can't be closed without an answer; the revoke form can.
        setCancelable(listener == null)
        if (listener == null) {
            findViewById<TextView>(R.id.tv_title).text = "撤销协议"
            findViewById<TextView>(R.id.tv_content).text = "撤销后将清除您的同意记录并退出应用，再次使用需重新同意《用户协议》和《隐私政策》。"
            findViewById<TextView>(R.id.tv_sure).text = "确定撤销"
            findViewById<TextView>(R.id.tv_cancel).text = "取消"
        }
        findViewById<TextView>(R.id.tv_sure).onClick {
            dismiss()
            listener?.onAgree()
            confirmListener?.onConfirm()
        }
        findViewById<TextView>(R.id.tv_cancel).onClick {
            dismiss()
            listener?.onReject()
        }
    }

    companion object {
        fun show(activity: Activity, listener: Listener): AgreementDialog {
            val dialog = AgreementDialog(activity)
            dialog.listener = listener
            dialog.show()
            return dialog
        }
    }
}
