/*
 * Lists the four bases (二进制, 八进制, 十进制, 十六进制); the tapped one goes to the listener and
 * the dialog closes.
 */
package unnamed

import android.content.Context
import android.widget.TextView
import com.evravio.navigation.jdzndh.R

class SelectBaseConvertDialog(context: Context) : BaseDialog(context) {

    private var listener: OnBaseSelectedListener? = null

    fun setOnBaseSelectedListener(listener: OnBaseSelectedListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_select_base

    override fun initViews() {
        for (id in intArrayOf(R.id.tv_base_2, R.id.tv_base_8, R.id.tv_base_10, R.id.tv_base_16)) {
            val item = findViewById<TextView>(id)
            item.setOnClickListener {
                listener?.onBaseSelected(item.text.toString())
                dismiss()
            }
        }
    }

    interface OnBaseSelectedListener {
        fun onBaseSelected(base: String)
    }
}
