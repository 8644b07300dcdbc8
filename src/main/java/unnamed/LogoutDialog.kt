/*
 * Account-cancellation dialog with two wordings chosen by type. Confirm notifies the listener and
 * closes, and cancel only closes.
 */
package unnamed

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.evravio.navigation.jdzndh.R

class LogoutDialog(context: Context, private var type: Int) :
    BaseDialog(context) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * One field backs the getter and both setters. The last set wins, and only
     * setOnConfirmListener accepts null.
     */
    private var confirmListener: OnConfirmListener? = null
    fun getConfirmListener(): OnConfirmListener? {
        return confirmListener
    }

    fun setConfirmListener(listener: OnConfirmListener) {
        this.confirmListener = listener
    }

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.confirmListener = listener
    }

    override fun getLayoutId(): Int = R.layout.dg_logout

    override fun getWidthRatio(): Float = 0.8f

    override fun initViews() {
        // Type 1 shows the final confirmation wording, and any other value shows the first notice.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }

        findViewById<TextView>(R.id.tv_sure).onClick {
            // The listener runs before dismiss. With no listener, the button just closes the
            // dialog.
            if (confirmListener != null) confirmListener!!.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).onClick {
            dismiss()
        }
    }

    override fun getShowAnimator(): AnimatorSet? = null

    override fun getDismissAnimator(): AnimatorSet? = null
}
