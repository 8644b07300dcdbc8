/*
 * Base of the app's screens: sets the layout that setLayoutId names, then runs initView and
 * initData in that order.
 */
package com.evravio.navigation.jdzndh.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
