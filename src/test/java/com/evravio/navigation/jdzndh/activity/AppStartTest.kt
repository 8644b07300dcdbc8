/*
 * Exercises the launch flow under Robolectric. SplashActivity shows an agreement dialog on a first
 * launch, stores consent through AppConfigStore, initialises the navigation SDK and then starts
 * MainActivity, while later launches skip the dialog because the app's onCreate starts the SDK
 * itself. MainActivity's three tabs are checked for selection colours, one kept fragment per tab,
 * the visible page after recreation, and the double-back exit. Each test clears the SDK manager's
 * inited flag first, because that singleton outlives a single test. Timing is driven by idling the
 * main looper for a given number of milliseconds.
 */
package com.evravio.navigation.jdzndh.activity

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseNavApp
import java.time.Duration
import kotlinx.android.synthetic.main.ac_splash.lot_ani
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowToast
import unnamed.ActivityStack
import unnamed.AppConfigStore
import com.evravio.navigation.jdzndh.fragment.MapLocationFragment
import unnamed.MineFragment
import unnamed.ToolsFragment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun newProcess() {
        // each launch is a new process: the navigation SDK stand-in starts uninitialised
        val navi = BaiduNaviManagerFactory.getBaiduNaviManager()
        // Reflection clears the private inited field, so the isInited checks below pass only if
        // this test's own flow initialised the SDK.
        navi.javaClass.getDeclaredField("inited").apply { isAccessible = true }.setBoolean(navi, false)
    }

    /**
     * Advances the main looper's clock by ms, running delayed posts such as the splash timer.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun freshLaunchShowsAgreementDialog() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("同意", dialogButton(R.id.tv_sure).text)
        // Even after 5 s with no choice, the splash starts nothing: moving on waits for consent.
        idle(5000)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun agreeStoresFlagInitialisesSdkAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Agreeing stores the flag at once. SDK initialisation and the "com.navi.ready" broadcast
        // follow within 100 ms of looper time.
        dialogButton(R.id.tv_sure).performClick()
        assertTrue(AppConfigStore.getAgreementStatus())
        idle(100)
        assertTrue(BaiduNaviManagerFactory.getBaiduNaviManager().isInited)
        assertTrue(Shadow.extract<ShadowApplication>(app).broadcastIntents.any { it.action == "com.navi.ready" })
        // Polls in 50 ms steps until the splash animation's composition has loaded, then waits 3 s
        // before expecting MainActivity to start and the splash to finish.
        while (splash.lot_ani.composition == null) idle(50)
        idle(3000)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // lifecycle tracking is registered: the next resumed activity is followed
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A MainActivity built after the splash shows up in ActivityStack, so lifecycle tracking
        // was registered during this flow.
        assertTrue(ActivityStack.getInstance().getActivities().contains(main))
    }

    @Test
    fun rejectFinishesAndBackIsSwallowed() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Back on the splash returns true (consumed) but does not finish it while the dialog is
        // up.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(splash.isFinishing)
        // Rejecting finishes the splash and leaves the stored agreement flag false.
        dialogButton(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(AppConfigStore.getAgreementStatus())
    }

    @Test
    fun laterLaunchSkipsDialogAndAppStartsSdk() {
        AppConfigStore.setAgreementStatus(true)
        (app as BaseNavApp).onCreate()
        idle(100)
        assertTrue(BaiduNaviManagerFactory.getBaiduNaviManager().isInited)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // No dialog appears this time, and 3.1 s later MainActivity has been started.
        assertNull(ShadowDialog.getLatestDialog())
        idle(3100)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun tabsSwitchPagesAndColours() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val accent = app.getColor(R.color.colorAccent)
        val grey = app.getColor(R.color.color_c7c7c7)
        assertTrue(main.findViewById<android.view.View>(R.id.ll_one).isSelected)
        main.findViewById<android.view.View>(R.id.ll_two).performClick()
        idle(10)
        assertTrue(main.supportFragmentManager.fragments.last() is ToolsFragment)
        // The selected tab's text takes colorAccent and its icon the selected mipmap; the other
        // tabs fall back to grey.
        assertEquals(accent, main.findViewById<TextView>(R.id.tv_two).currentTextColor)
        assertEquals(grey, main.findViewById<TextView>(R.id.tv_one).currentTextColor)
        assertEquals(R.mipmap.icon_tools_selected,
            shadowOf(main.findViewById<android.widget.ImageView>(R.id.iv_two).drawable).createdFromResId)
        main.findViewById<android.view.View>(R.id.ll_three).performClick()
        idle(10)
        assertTrue(main.supportFragmentManager.fragments.last() is MineFragment)
        val count = main.supportFragmentManager.fragments.size
        // Tapping the tab that is already selected adds no fragment.
        main.findViewById<android.view.View>(R.id.ll_three).performClick()
        idle(10)
        assertEquals(count, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun tabsKeepOnePagePerTabAcrossSwitchesAndRecreation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // At first only the map fragment exists; the other pages are created on their first visit.
        val map = controller.get().supportFragmentManager.fragments.single()
        for (id in listOf(R.id.ll_two, R.id.ll_three, R.id.ll_one, R.id.ll_two, R.id.ll_one)) {
            controller.get().findViewById<android.view.View>(id).performClick()
            idle(10)
        }
        val pages = controller.get().supportFragmentManager.fragments
        // Five switches over three tabs leave exactly three fragments, and the original map
        // fragment is the visible one after the last ll_one tap.
        assertEquals(3, pages.size)
        assertSame(map, pages.single { !it.isHidden })
        controller.get().findViewById<android.view.View>(R.id.ll_three).performClick()
        idle(10)
        // Tab three was showing before recreate, yet the recreated activity shows only the map
        // fragment.
        controller.recreate()
        idle(10)
        val shown = controller.get().supportFragmentManager.fragments.filter { !it.isHidden }
        assertEquals(1, shown.size)
        assertTrue(shown[0] is MapLocationFragment)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressed()
        // The first back only shows the "press again to exit" toast.
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // Thread.sleep moves real time past the 2 s window, so the next back only warns again; a
        // back right after that one finishes the activity.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertNotNull(ShadowToast.getLatestToast())
    }
}
