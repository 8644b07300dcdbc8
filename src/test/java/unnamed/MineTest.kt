/*
 * UI tests of the mine tab: each opens MainActivity, switches to the third tab, clicks rows of the
 * service list and checks the intents, dialogs, toasts, clipboard and exit that follow. Row
 * helpers find a row by its name text and idle after clicking, and open() builds the activity from
 * the intent the click started. Agreement links are put into ProtocolStore directly, and the
 * CHANNEL meta-data is changed in the package info to vary the row list.
 */
package unnamed

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.activity.MainActivity
import com.evravio.navigation.jdzndh.activity.WebPageActivity
import com.evravio.navigation.jdzndh.base.BaseNavApp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/**
 * RecyclerView creates children only for rows that fit, so the 1000 dp height lets rows() see
 * every row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MineTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Throws a null error if no dialog was shown.
     */
    private fun tapDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    // MainActivity on its third tab, the mine tab.
    private fun mine(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_three).performClick()
        idle()
        return main
    }
    private fun Activity.rows() = findViewById<RecyclerView>(R.id.rv_service).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun Activity.row(name: String) {
        // first() throws if no laid-out row has that name.
        rows().first { it.findViewById<TextView>(R.id.tv_name).text == name }.performClick()
        idle()
    }
    /**
     * Takes and removes the last started intent; with nothing started, the Kotlin Intent type
     * fails on null.
     */
    private fun Activity.next(): Intent = shadowOf(this).nextStartedActivity
    private fun <T : Activity> Activity.open(cls: Class<T>) = Robolectric.buildActivity(cls, next()).setup().get()

    @Test
    fun mineTabPagesAndDialogs() {
        val main = mine()
        // Entering the mine tab shows a popup, which is dismissed before the rows are used.
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.dismiss()
        main.findViewById<View>(R.id.ll_wf_beian).performClick()
        val page = main.open(WebPageActivity::class.java)
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery",
            shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        val served = "http://127.0.0.1:18080/agreement/"
        ProtocolStore.put("user_agreement", served + "user.html")
        ProtocolStore.put("privacy_agreement", served + "privacy.html")
        main.row("用户协议")
        assertEquals(served + "user.html", main.next().getStringExtra(WebPageActivity.EXTRA_URL))
        main.row("隐私协议")
        assertEquals(served + "privacy.html", main.next().getStringExtra(WebPageActivity.EXTRA_URL))
        main.row("联系客服")
        val service = ShadowDialog.getLatestDialog()
        tapDialog(R.id.tv_copy)
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        // Copy puts the fixed service number on the clipboard, shows a toast and closes the
        // dialog.
        assertEquals("1234567890", clip.getItemAt(0).text)
        assertEquals("复制成功", toast())
        assertFalse(service.isShowing)
        main.row("检测更新")
        assertEquals("您已是最新版本", toast())
        mine()
        // Entering the tab a second time must leave no popup showing.
        assertFalse(shadowOf(app).latestPopupWindow.isShowing)
    }

    @Test
    fun aboutUsShowsVersion() {
        val main = mine()
        main.row("关于我们")
        val about = main.open(com.evravio.navigation.jdzndh.activity.AboutUsActivity::class.java)
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    private fun feedback(text: String): Activity {
        val main = mine()
        main.row("意见反馈")
        return main.open(com.evravio.navigation.jdzndh.activity.FeedbackActivity::class.java).apply {
            findViewById<EditText>(R.id.et_feedback).setText(text)
            findViewById<View>(R.id.tv_submit).performClick()
        }
    }

    @Test
    fun feedbackThanksAndCloses() {
        assertTrue(feedback("很好用").isFinishing)
        assertEquals("感谢您的反馈", toast())
    }

    @Test
    fun feedbackEmptyInputStays() {
        assertFalse(feedback(" ").isFinishing)
        assertEquals("请输入反馈内容", toast())
    }

    @Test
    fun rowCountByChannel() {
        // Eight rows by default; with the store channel set in the meta-data, a fresh MainActivity
        // builds seven.
        assertEquals(8, mine().rows().size)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL", "vivo_store")
        assertEquals(7, mine().rows().size)
    }

    // Revoke: one confirmation; cancel account: two. Each ends in the timed exit.
    @Test
    fun exitChains() {
        (app as BaseNavApp).initSDK()
        for ((row, steps, text) in listOf(Triple("撤销协议", 1, "已撤销协议"), Triple("注销账号", 2, "已注销"))) {
            // Killed processes are cleared and the agreement is set to true, so each pass checks
            // its own exit.
            ShadowProcess.clearKilledProcesses()
            AppConfigStore.setAgreementStatus(true)
            val main = mine()
            main.row(row)
            // One confirmation for revoke and two for cancel account; idling after each tap lets
            // the next dialog appear.
            repeat(steps) { tapDialog(R.id.tv_sure); idle() }
            assertEquals(text + "，3s后将自动退出应用", toast())
            // At 2900 ms the status is still true and at 3000 ms it is false, so the exit runs
            // between those marks: it clears the agreement, finishes the activity and kills the
            // process.
            idle(2900)
            assertTrue(AppConfigStore.getAgreementStatus())
            idle(100)
            assertFalse(AppConfigStore.getAgreementStatus())
            assertTrue(main.isFinishing)
            assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        }
    }
}
