/*
 * Feedback page: a text field and a submit button. Empty text asks for input; otherwise it thanks
 * the user and closes.
 */
package com.evravio.navigation.jdzndh.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseActivity
import unnamed.Toaster

class FeedbackActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.ac_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            if (findViewById<EditText>(R.id.et_feedback).text.isBlank()) {
                Toaster.show("请输入反馈内容")
            } else {
                Toaster.show("感谢您的反馈")
                finish()
            }
        }
    }

    override fun initData() {
    }
}
