/*
 * Sets up the navigation app process: it publishes the application context, initializes MMKV,
 * gives WebView a per-process data directory, and in the main process only, once the stored
 * agreement flag is set, registers lifecycle tracking and starts the Baidu map, location and
 * navigation SDKs. The class also acts as its own ActivityLifecycleCallbacks, feeding the resumed
 * and destroyed activities into ActivityStack. The navigation init listener then starts
 * text-to-speech and broadcasts readiness.
 */
package com.evravio.navigation.jdzndh.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBaiduNaviManager
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig
import com.baidu.navisdk.adapter.struct.BNaviInitConfig
import com.tencent.mmkv.MMKV
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import unnamed.ActivityStack
import unnamed.AppConfigStore
import unnamed.BaseContextInstaller

class BaseNavApp : Application(),Application.ActivityLifecycleCallbacks{
    val PROCESSNAME = "com.evravio.navigation.jdzndh"

    /**
     * Reads the running process name from /proc/self/cmdline and returns null if the read fails.
     */
    private fun readProcessName(context: Context): String? {
        return try {
            val reader = BufferedReader(FileReader(File("/proc/self/cmdline")))
            reader.use { it.readLine().trim { c -> c <= ' ' } }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    /**
     * The resumed activity becomes ActivityStack's current one. These hooks only fire after
     * initSDK registers them.
     */
    override fun onActivityResumed(activity: Activity) {ActivityStack.getInstance().setCurrentActivity(activity)}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {ActivityStack.getInstance().removeActivity(activity)}

    companion object {
        /**
         * Assigned once in onCreate from applicationContext, so code running earlier must not read
         * it.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        BaseContextInstaller.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)
        // From Android 9 a WebView data directory cannot be shared between processes, so every
        // process except the default one gets its own name as a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String? = readProcessName(this)
            if (getPackageName() != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        if (!TextUtils.equals(this.PROCESSNAME, readProcessName(this)))//判断当前是否为主进程
            return
        // Without the agreement flag, no SDK or lifecycle callback is set up here, but
        // initBaiDuSdk and initSDK stay public so they can be run later.
        if(AppConfigStore.getAgreementStatus()){
            initSDK()
            initBaiDuSdk()//初始化百度地图sdk
        }
    }

    /**初始化百度地图sdk。*/
    fun initBaiDuSdk() {
        // Privacy consent is passed to both SDKs before SDKInitializer.initialize, which needs it
        // first.
        LocationClient.setAgreePrivacy(true)
        SDKInitializer.setAgreePrivacy(this, true)
        SDKInitializer.initialize(this)
        SDKInitializer.setCoordType(CoordType.BD09LL)

        // Guards repeated calls so the navigation manager is initialized only once per process.
        if(BaiduNaviManagerFactory.getBaiduNaviManager().isInited) return

        val initConfig = BNaviInitConfig.Builder()
            .naviInitListener(object : IBaiduNaviManager.INaviInitListener {
                override fun initStart() {
                    BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true)
                }
                override fun onAuthResult(status: Int, msg: String) {}
                // Text-to-speech is started only after navigation init succeeds. The broadcast
                // then tells listeners that navigation can be used.
                override fun initSuccess() {
                    val ttsConfig = BNTTsInitConfig.Builder()
                        .context(applicationContext)
                        .authSn("YOUR_AUTH_SN")
                        .build()
                    BaiduNaviManagerFactory.getTTSManager().initTTS(ttsConfig)
                    sendBroadcast(Intent("com.navi.ready"))
                }

                override fun initFailed(errorCode: Int) {}
            }).build()

        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, initConfig)
    }

    fun initSDK(){
        registerActivityLifecycleCallbacks(this)
    }

}
