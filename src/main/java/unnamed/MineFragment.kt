/*
 * Builds the "mine" screen. On view creation it shows the policy popup, underlines and binds the
 * filing link, and fills a RecyclerView with a fixed service menu whose row clicks open pages or
 * dialogs. Dialogs are created on first use, kept in fields for reuse, and dismissed and cleared
 * in onDestroy. Two confirmation chains end in the same timed exit: agreement dialog, then toast;
 * or revoke-type dialog, then logout-type dialog, then toast. Each toast posts dismissRunnable on
 * the main-thread handler.
 */
package unnamed

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.activity.AboutUsActivity
import com.evravio.navigation.jdzndh.activity.FeedbackActivity
import com.evravio.navigation.jdzndh.bean.ServiceBean
import kotlinx.android.synthetic.main.ac_mine.*

class MineFragment : BaseFragment() {

    // Cleared and refilled by loadServiceList, which then hands it to the adapter.
    private var serviceList: MutableList<ServiceBean> = mutableListOf()
    // Assigned in onViewCreatedInit before loadServiceList runs; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var adapter: ServiceAdapter

    /** 客服Dialog */
    private var serviceDialog: Dialog? = null

    /** 注销账号二次确认Dialog */
    private var logoutDialog: LogoutDialog? = null

    /** 按需初始化，privacyDialog仅在真正使用时创建 */
    private var privacyDialog: AgreementDialog? = null

    /** 注销申请Dialog Holder */
    private var revokeConfirmDialog: LogoutDialog? = null

    // Bound to the main looper, so the delayed exit always runs on the UI thread.
    private val handler = Handler(Looper.getMainLooper())
    // Runs DELAY_MILLIS after a confirmation; removing all pending callbacks first drops any
    // second queued copy, so only one exit call happens even if both toasts scheduled it.
    private val dismissRunnable = Runnable {
        handler.removeCallbacksAndMessages(null)
        // The agreement status is stored as false before the exit is requested.
        AppConfigStore.setAgreementStatus(false)
        AppExit.getInstance().exit()
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_mine
    }

    // No action is taken for this hook here.
    override fun onStartSkip() {
    }

    // Every call queues another run; dismissRunnable collapses the repeats.
    private fun scheduleAutoExit() {
        handler.postDelayed(dismissRunnable, DELAY_MILLIS)
    }

    // The highlight is anchored to rl_top, so this needs the inflated view, which
    // onViewCreatedInit guarantees.
    private fun showPrivacyPolicy() {
        PolicyPopup.showHighlight(requireActivity(), rl_top)
        PolicyPopup.show(requireActivity(), false)
    }

    /** 创建在线客服Dialog，只构建一次 */
    private fun createServiceDialog() {
        // Tapping outside or iv_fock closes the dialog; tv_copy copies the contact number and then
        // closes it.
        val dialog = Dialog(requireActivity(), R.style.DialogTheme2).apply {
            setContentView(R.layout.dg_service)
            setCanceledOnTouchOutside(true)
            findViewById<View>(R.id.iv_fock).setOnClickListener { dismiss() }
            findViewById<View>(R.id.tv_copy).setOnClickListener { copyServiceQq() }
        }
        serviceDialog = dialog
    }

    /** 关闭撤销协议与注销账号相关的Dialog */
    private fun dismissAllDialogs() {
        // Each dialog is dismissed and its field nulled, so a later show call builds a fresh
        // instance instead of reusing this one.
        privacyDialog?.dismiss(); privacyDialog = null
        revokeConfirmDialog?.dismiss(); revokeConfirmDialog = null
        logoutDialog?.dismiss(); logoutDialog = null
    }

    /** 展示在线客服Dialog */
    private fun showServiceDialog() {
        // The first call builds the dialog; later calls reuse it.
        if (serviceDialog == null) {
            createServiceDialog()
        }
        serviceDialog?.show()
    }

    private fun showRevokeDialog() {
        if (revokeConfirmDialog == null) {
            revokeConfirmDialog = LogoutDialog(requireActivity(), TYPE_REVOKE)
        }
        // Confirming leads to the logout-type dialog, so account cancellation takes two
        // confirmations.
        revokeConfirmDialog?.setConfirmListener(object : LogoutDialog.OnConfirmListener {
            override fun onConfirm() {
                showLogoutDialog()
            }
        })
        revokeConfirmDialog?.show()
    }

    // Final step of account cancellation; the "3s" in the text matches DELAY_MILLIS of 3000 ms.
    private fun showRevokeToast() {
        Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        scheduleAutoExit()
    }

    private fun showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = LogoutDialog(requireActivity(), TYPE_LOGOUT)
        }
        logoutDialog?.setConfirmListener(object : LogoutDialog.OnConfirmListener {
            override fun onConfirm() {
                showRevokeToast()
            }
        })
        logoutDialog?.show()
    }

    private fun showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = AgreementDialog(requireActivity())
        }
        // Confirming leads to showAgreementRevokedToast and the timed exit.
        privacyDialog?.setConfirmListener(object : AgreementDialog.OnConfirmListener {
            override fun onConfirm() {
                showAgreementRevokedToast()
            }
        })
        privacyDialog?.show()
    }

    /** 为备案跳转绑定点击事件 */
    private fun setupBeianLink() {
        ll_wf_beian.paint
            .apply { flags = Paint.UNDERLINE_TEXT_FLAG }
        // The flags assignment above sets only UNDERLINE_TEXT_FLAG, clearing any other paint flags
        // the view had; a click opens the filing-query page through WebLinks.
        ClickHelper.setOnClick(ll_wf_beian, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                WebLinks.open(
                    requireActivity(),
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                    "备案",
                    1
                )
            }
        })
    }

    // Puts the contact number on the clipboard under the shown label, shows a success toast and
    // closes the service dialog.
    private fun copyServiceQq() {
        (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("客服QQ", "1234567890"))
        Toaster.show("复制成功")
        serviceDialog?.dismiss()
    }

    // Final step of agreement revocation, with the same 3-second exit as showRevokeToast.
    private fun showAgreementRevokedToast() {
        Toast.makeText(requireActivity(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        scheduleAutoExit()
    }

    // Closes and releases every held dialog along with the fragment.
    override fun onDestroy() {
        super.onDestroy()
        dismissAllDialogs()
        serviceDialog?.dismiss(); serviceDialog = null
    }

    // The adapter and layout manager are set before loadServiceList, because that method uses the
    // adapter.
    override fun onViewCreatedInit() {
        showPrivacyPolicy()
        setupBeianLink()
        adapter = ServiceAdapter()
        rv_service.layoutManager =
            LinearLayoutManager(requireContext())
        rv_service.adapter = adapter
        loadServiceList()
    }

    // Clearing first keeps repeated calls from duplicating rows. Seven rows are always added. The
    // cancellation row is added only when the channel string lacks the checked substring, so a
    // matching channel gets seven rows and any other channel gets eight.
    fun loadServiceList() {
        serviceList.apply {
            clear()
            add(ServiceBean("用户协议", R.mipmap.icon_pro_privacy))
            add(ServiceBean("隐私协议", R.mipmap.icon_pro_user))
            add(ServiceBean("关于我们", R.mipmap.icon_pro_regards))
            add(ServiceBean("联系客服", R.mipmap.icon_pro_lxkf))
            add(ServiceBean("意见反馈", R.mipmap.icon_pro_opinion))
            add(ServiceBean("检测更新", R.mipmap.icon_mine_updata))
            add(ServiceBean("撤销协议", R.mipmap.icon_logout))
            if (!ChannelUtil.getChannel(requireActivity()).contains("vivo")) {
                add(ServiceBean("注销账号", R.mipmap.icon_revoke))
            }
        }
        // notifyDataSetChanged redraws every row after the list is passed in.
        adapter.run {
            setList(serviceList)
            notifyDataSetChanged()
        }
    }

    inner class ServiceAdapter :
        BaseQuickAdapter<ServiceBean, BaseViewHolder>(R.layout.item_mine_service) {

        /**
         * Clicks are matched on the row's display name, so renaming an entry in loadServiceList
         * without updating this when leaves that row doing nothing.
         */
        override fun convert(holder: BaseViewHolder, item: ServiceBean) {
            holder.setText(R.id.tv_name, item.name)
            holder.setImageResource(R.id.iv_service, item.img)
            holder.itemView.setOnClickListener {
                when (item.name) {
                    "关于我们" -> requireActivity().startActivity(
                        AboutUsActivity::class.java
                    )

                    "意见反馈" -> requireActivity().startActivity(
                        FeedbackActivity::class.java
                    )

                    "撤销协议" -> showPrivacyDialog()
                    "检测更新" -> Toaster.showInfo("您已是最新版本")
                    "注销账号" -> showRevokeDialog()
                    "用户协议" -> WebLinks.open(
                        requireActivity(),
                        "user_agreement",
                        "用户协议"
                    )

                    "联系客服" -> showServiceDialog()
                    "隐私协议" -> WebLinks.open(
                        requireActivity(),
                        "privacy_agreement",
                        "隐私政策"
                    )
                }
            }
        }
    }

    // The TYPE_ values select the LogoutDialog variant; DELAY_MILLIS is the exit delay in
    // milliseconds.
    companion object {
        const val TYPE_REVOKE = 0
        const val TYPE_LOGOUT = 1
        const val DELAY_MILLIS = 3000L
    }
}
