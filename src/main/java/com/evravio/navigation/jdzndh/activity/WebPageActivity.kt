/*
 * In-app web page: shows the title from the intent and loads its URL in a WebView; the back arrow
 * closes the page.
 */
package com.evravio.navigation.jdzndh.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseActivity

class WebPageActivity : BaseActivity() {

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"
    }

    override fun setLayoutId(): Int = R.layout.ac_web_page

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    // Links inside the page stay in this WebView.
    override fun initData() {
        findViewById<WebView>(R.id.web_view).apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
        }
    }
}
