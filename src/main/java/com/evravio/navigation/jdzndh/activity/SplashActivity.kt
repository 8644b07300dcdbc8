/*
 * Runs the launch screen. initView starts a background fetch of agreement links into
 * ProtocolStore. It then continues at once if the stored agreement flag is set, or shows
 * AgreementDialog first. Continuing loads an animation from the progress assets and posts a task
 * that opens MainActivity three seconds later. Rejecting the dialog finishes the activity.
 * Agreeing saves the flag, asks the application to register lifecycle callbacks and run
 * initBaiDuSdk, then continues.
 */
package com.evravio.navigation.jdzndh.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseActivity
import com.evravio.navigation.jdzndh.base.BaseNavApp
import kotlinx.android.synthetic.main.ac_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AgreementApi
import unnamed.AgreementDialog
import unnamed.AppConfigStore
import unnamed.HttpClientManager
import unnamed.ProtocolStore

/**
 *启动页
 * */

class SplashActivity : BaseActivity() {

    private val handler = Handler()

    private val mGoMainTask = Runnable {

        openHome()

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity by clearing activities above it, and
     * finish() removes the splash so Back cannot return here.
     */
    private fun openHome() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    companion object {
        // 成功状态码
        const val SUCCESS_CODE = 200

        // 协议类型常量
        const val TYPE_PRIVACY_AGREEMENT = 1  // 隐私协议
        const val TYPE_USER_AGREEMENT = 2  // 用户协议
    }


    private fun getAgreementList() {
        // 使用协程执行网络请求
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // This runs on the IO dispatcher, off the main thread. Any exception ends the
                // attempt and leaves the stored links unchanged.
                val agreementApi = HttpClientManager.createService(
                    1,
                    AgreementApi::class.java
                )
                val response = agreementApi.getAgreements()

                // Only a 200 response with non-null data updates the store. Any other code is
                // ignored.
                if (response.code == SUCCESS_CODE && response.data != null) {
                    processAgreementData(response.data)
                }

            } catch (e: Exception) {
                // 网络请求异常
            }
        }
    }
    /**
     * 处理协议数据
     */
    private fun processAgreementData(agreementList: List<Any>) {
        // Items that are not AgreementConfigItem, and protocol types other than 1 or 2, are
        // skipped. If a type repeats, the later URL overwrites the earlier one under the same key.
        agreementList.forEach { agreement ->
            if (agreement is AgreementConfigItem) {
                when (agreement.protocolType) {
                    TYPE_PRIVACY_AGREEMENT -> {
                        ProtocolStore.put("privacy_agreement", agreement.protocolUrl)
                    }
                    TYPE_USER_AGREEMENT -> {
                        ProtocolStore.put("user_agreement", agreement.protocolUrl)
                    }
                }
            }
        }

    }
    private val mHandler = Handler(Looper.getMainLooper())

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // Clearing both handlers stops mGoMainTask from opening MainActivity after this screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always returns true, so it cannot close the splash screen. Other keys get default
        // handling.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    fun next() {
        lot_ani.setImageAssetsFolder("progress/images")
        lot_ani.setAnimation("progress/data.json")
        lot_ani.playAnimation()
        // After 3000 ms, mGoMainTask calls openHome().
        handler.postDelayed(mGoMainTask, 3000)
    }

    override fun initView(savedInstanceState: Bundle?) {


        // The fetch starts before the agreement check and does not block it, so links may arrive
        // after the dialog appears.
        getAgreementList()

        if (AppConfigStore.getAgreementStatus()) {
            next()
        } else {
            AgreementDialog.show(this, object : AgreementDialog.Listener {
                override fun onReject() {
                    finish()
                }

                override fun onAgree() {
                    // The flag is saved first so later launches skip the dialog and go straight to
                    // next().
                    AppConfigStore.setAgreementStatus(true)
                    (BaseNavApp.CONTEXT as BaseNavApp).initSDK()
                    (BaseNavApp.CONTEXT as BaseNavApp).initBaiDuSdk()
                    next()

                }
            })
        }

    }

    override fun initData() {


    }

    override fun setLayoutId(): Int {
        return R.layout.ac_splash
    }



    /**
     * 协议配置信息
     */
    data class AgreementConfigItem(
        val protocolType: Int,
        val protocolUrl: String
    )
}
