/*
 * Shows a static about screen. initView pads the top bar below the status bar and makes the back
 * arrow close the screen. initData fills in the title and a version label.
 */
package com.evravio.navigation.jdzndh.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseActivity
import unnamed.StatusBarHelper
import unnamed.VersionUtils

/**
 * 关于我们页面
 */
class AboutUsActivity : BaseActivity() {

    /**
     * 初始化状态栏设置
     */
    private fun setupStatusBar() {
        // 添加状态栏内边距
        StatusBarHelper.applyTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        // 设置浅色模式状态栏
        StatusBarHelper.setLightMode(this, true)
    }

    /**
     * 初始化点击事件
     */
    private fun setupClickListeners() {
        // 返回按钮点击事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupStatusBar()
        setupClickListeners()
    }

    /**
     * The version label is "V" followed by VersionUtils.getVersionName(), so a name of 1.2.0 shows
     * as V1.2.0.
     */
    override fun initData() {
        // 设置标题
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // 设置版本号
        findViewById<TextView>(R.id.tv_version).text = "V${VersionUtils.getVersionName()}"
    }

    override fun setLayoutId(): Int = R.layout.ac_about_us
}
