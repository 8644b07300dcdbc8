/*
 * Runs a three-tab bottom navigation that swaps fragments in one container, and exits only after a
 * second back press. initView must call setupData before setupNavigation and setDefaultFragment,
 * because both read navigationItems and switchFragment dereferences it with !!. A tab click goes
 * through handleItemClick to switchFragment. That method hides the tracked currentFragment, resets
 * every tab, marks the chosen one, then shows the tab's page, adding it under the tab's tag on the
 * first visit. Each container's isSelected flag holds the selection state.
 */
package com.evravio.navigation.jdzndh.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseActivity
import com.evravio.navigation.jdzndh.fragment.MapLocationFragment
import kotlinx.android.synthetic.main.ac_main.*
import unnamed.MineFragment
import unnamed.ToolsFragment
import unnamed.StatusBarHelper

class MainActivity : BaseActivity() {
    /**
     * Zero until the first back press, so that press always exceeds BACK_PRESS_INTERVAL and only
     * shows the toast.
     */
    private var firstBackPressTime: Long = 0
    /**
     * The only fragment hideCurrentFragment can hide; it is replaced on every switch.
     */
    private var currentFragment: Fragment? = null
    private val fragmentManager by lazy { supportFragmentManager }
    private var navigationItems: List<NavigationItem>? = null

    companion object {
        const val BACK_PRESS_INTERVAL = 2000L
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupData()
        setupNavigation()
        setDefaultFragment()
    }

    private fun setupNavigation() {
        navigationItems?.forEachIndexed { index, item ->
            item.container.setOnClickListener {
                handleItemClick(item, this, index, it)
            }
        }
    }
    private fun setDefaultFragment() {
        setupStatusBar()
        // After a recreation the page that was showing comes back with the activity; tracking it
        // lets the default switch hide it.
        currentFragment = fragmentManager.fragments.lastOrNull { it.id == R.id.container && !it.isHidden }
        switchFragment(0) // 默认显示地图页面
    }

    /**
     * Pairs one tab's views with a factory for its page and the icon resource ids swapped on
     * selection.
     */
    data class NavigationItem(
        val container: View,
        val textView: TextView,
        val imageView: ImageView,
        val fragment: () -> Fragment,
        val selectedIcon: Int,
        val normalIcon: Int
    )

    private fun setupData() {
        /**
         * List order sets the indices switchFragment takes; index 0, the map tab, is the default.
         */
        navigationItems = listOf(
            NavigationItem(
                ll_one, tv_one, iv_one,
                { MapLocationFragment() },
                R.mipmap.icon_map_selected,
                R.mipmap.icon_map_normal
            ),
            NavigationItem(
                ll_two, tv_two, iv_two,
                { ToolsFragment() },
                R.mipmap.icon_tools_selected,
                R.mipmap.icon_tools_normal
            ),
            NavigationItem(
                ll_three, tv_three, iv_three,
                { MineFragment() },
                R.mipmap.icon_mine_selected,
                R.mipmap.icon_mine_normal
            )
        )
    }

    private fun handleItemClick(item: NavigationItem, mainActivity: MainActivity, index: Int, view: View) {
        // Tapping the already selected tab does nothing, so no extra fragment is added for it.
        if (!item.container.isSelected) {
            mainActivity.switchFragment(index)
        }

    }


    private fun setupStatusBar() {
        StatusBarHelper.setLightMode(this, false)
    }

    private fun switchFragment(index: Int) {
        // Throws if called before setupData has run or with an index outside 0..2.
        val item = navigationItems!!.get(index)

        // Hide current fragment
        hideCurrentFragment()

        // Reset all navigation items
        resetNavigationState()

        // Update selected state
        setNavigationItemSelected(item)

        // Show new fragment
        showFragment( item.fragment, index.toString())

        setupStatusBar()
    }

    private fun hideCurrentFragment() {
        currentFragment?.let {
            fragmentManager.beginTransaction()
                .hide(it)
                .commit()
        }
    }

    private fun resetNavigationState() {
        navigationItems?.forEach { item ->
            item.container.isSelected = false
            // setNavigationItemSelected runs after this reset, so its colorAccent and selectedIcon
            // are not overwritten.
            item.textView.setTextColor(resources.getColor(R.color.color_c7c7c7))
            item.imageView.setImageResource(item.normalIcon)
        }
    }

    private fun setNavigationItemSelected(item: NavigationItem) {
        item.container.isSelected = true
        item.textView.setTextColor(resources.getColor(R.color.colorAccent))
        item.imageView.setImageResource(item.selectedIcon)
    }

    private fun showFragment(fragmentCreator: () -> Fragment, tag: String) {
        // The factory runs only on a tab's first visit; later switches, and a recreated activity,
        // find the page added under the tab's tag and show it again.
        val fragment = fragmentManager.findFragmentByTag(tag) ?: fragmentCreator()
        currentFragment = fragment

        fragmentManager.beginTransaction().apply {
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.container, fragment, tag)
            }
        }.commit()
    }

    override fun initData() {}
    override fun setLayoutId() = R.layout.ac_main

    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a press at 10000 ms stores that time. A second press at 11500 ms gives a gap of
        // 1500, not above 2000, so the activity finishes. A press at 12500 ms instead gives 2500,
        // which shows the toast again and restarts the window.
        if (currentTimeMillis - firstBackPressTime > BACK_PRESS_INTERVAL) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstBackPressTime = currentTimeMillis
        } else {
            finish()
        }
    }
}
