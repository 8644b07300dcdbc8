/*
 * A popup under the highlighted view that points the user to the agreements listed there.
 * showHighlight picks the view; show pops it up once per install, or every time when always.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import java.lang.ref.WeakReference

object PolicyPopup {
    private const val KEY_SHOWN = "policy_popup_shown"
    private var anchor: WeakReference<View>? = null

    fun showHighlight(activity: Activity, anchorView: View) {
        anchor = WeakReference(anchorView)
    }

    fun show(activity: Activity, always: Boolean) {
        val view = anchor?.get() ?: return
        if (!always && SpHelper.getInt(KEY_SHOWN) == 1) return
        SpHelper.putInt(KEY_SHOWN, 1)
        val text = TextView(activity).apply {
            text = "《用户协议》和《隐私协议》可在下方列表中随时查看"
            setTextColor(Color.WHITE)
            setPadding(30, 20, 30, 20)
        }
        val popup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(0xCC000000.toInt()))
        text.setOnClickListener { popup.dismiss() }
        // The anchor may not be attached yet; the post runs once it is.
        view.post { if (!activity.isFinishing) popup.showAsDropDown(view) }
    }
}
