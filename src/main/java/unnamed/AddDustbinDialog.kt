/*
 * Shows a dialog for entering text, with a live character counter, and saves the text through
 * DustbinRepository as a DustbinBean under a new sequential id. Unsaved text is kept in SpHelper
 * under "dustbin_history" when the user cancels and is put back when the dialog opens. Confirming
 * clears that draft, saves the entry and notifies the listener before closing.
 */
package unnamed

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.dustbin.MyEditText
import com.evravio.navigation.jdzndh.dustbin.bean.DustbinBean

class AddDustbinDialog(var mContext: Context) : BaseDialog(mContext) {


    private var dustbinId = 0
    private var listener: OnDustbinAddedListener? = null


    fun setOnDustbinAddedListener(listener: OnDustbinAddedListener) {
        this.listener = listener
    }

    /**
     * Reads the value that setLastDustbinId stores under the "dustbin_id" key.
     */
    fun getLastDustbinId(): Int = SpHelper.getInt("dustbin_id")

    fun setLastDustbinId(id: Int) {
        SpHelper.putInt("dustbin_id", id)
    }

    override fun getLayoutId(): Int = R.layout.dialog_add_dustbin
    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }

    /**
     * Remembers the current id as the latest one and saves the entered text under it.
     */
    private fun saveDustbin() {
        // The new id is stored first so that the next dialog numbers from it.
        setLastDustbinId(dustbinId)
        val dustBinBean = DustbinBean()
        dustBinBean.id = dustbinId
        val content = findViewById<MyEditText>(R.id.edt_content).text.toString().trim()
        dustBinBean.content = content
        DustbinRepository.instance.save(dustBinBean)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // With no saved entries numbering restarts at 1, whatever id is stored; with a stored last
        // id of 4 the new entry gets 5.
        dustbinId = if (DustbinRepository.getDustbinList().size == 0) {
            1
        } else {
            getLastDustbinId() + 1
        }

        // The counter is set here because the text watcher is attached only afterwards, so this
        // setText does not trigger it.
        val dustbinHistory = SpHelper.getString("dustbin_history")
        if (!dustbinHistory.isNullOrEmpty()) {
            findViewById<MyEditText>(R.id.edt_content).setText(SpHelper.getString("dustbin_history"))
            val count = findViewById<MyEditText>(R.id.edt_content).text.toString().length
            findViewById<TextView>(R.id.tv_count).text = "$count/1000"
        }

        var edt_content = findViewById<MyEditText>(R.id.edt_content)
        edt_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Counts the whole text, including spaces, for example "12/1000" for twelve
                // characters.
                findViewById<TextView>(R.id.tv_count).text = "${findViewById<MyEditText>(R.id.edt_content).text.toString().length}/1000"
            }
        })

        findViewById<TextView>(R.id.tv_cancel).onClick {
            // Keeps the untrimmed text as a draft so that it reappears the next time the dialog
            // opens.
            SpHelper.putString("dustbin_history", findViewById<MyEditText>(R.id.edt_content).text.toString())
            dismiss()
        }

        findViewById<TextView>(R.id.tv_sure).onClick {
            // Blank or whitespace-only text is ignored, and the dialog stays open.
            if (TextUtils.isEmpty(findViewById<MyEditText>(R.id.edt_content).text.toString().trim())) {
                return@onClick
            }
            // Clears the draft so that the next dialog starts empty.
            SpHelper.putString("dustbin_history", "")
            saveDustbin()
            listener?.onDustbinAdded()
            dismiss()
        }
    }

    /**
     * Called after the entry is saved and before the dialog is dismissed.
     */
    interface OnDustbinAddedListener {
        fun onDustbinAdded()
    }
}
