/* The action parses a scene into a TalosConfig and shows a TalosDialog that bus messages dismiss. */
package com.baidu.navisdk.module.dynamicui.talos

import android.app.Application
import android.os.Looper
import com.baidu.navisdk.behavrules.action.ActionInfo
import com.baidu.navisdk.behavrules.scene.Scene
import com.baidu.navisdk.framework.ContextProvider
import com.baidu.navisdk.framework.message.MessageBus
import com.baidu.navisdk.framework.message.bean.StateMessage
import com.baidu.navisdk.module.dynamicui.dialog.TalosDialog
import com.baidu.navisdk.skyeye.event.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TalosDialogActionTest {
    /**
     * Runs every task queued on the main looper, so dialog shows and bus deliveries posted there
     * have finished before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Posts on the shared MessageBus and then drains the looper, so the dialog's listener has
     * handled the message by the time post returns.
     */
    private fun post(msg: Any) { MessageBus.getInstance().post(msg); idle() }

    @Test
    fun executeShowsParsedTalosDialogUntilSkyeyeEvent() {
        ContextProvider.getInstance().init(RuntimeEnvironment.getApplication())
        val action = TalosDialogAction()
        assertEquals(listOf("showTalosDialog"), action.supportedActions)
        // A scene whose ActionInfo carries no JSON yields no config, so execute is never reached
        // for it.
        assertNull(action.parseData(Scene(ActionInfo(null))))
        // packageName and moduleName from the JSON become the two TalosConfig values, which are
        // compared by equality on the next line.
        val config = action.parseData(Scene(ActionInfo(JSONObject("""{"packageName":"p","moduleName":"m"}"""))))
        assertEquals(TalosConfig("p", "m"), config)
        action.execute(config!!)
        idle()
        // execute shows the dialog only once the looper runs; the static showing flag must agree
        // with isShowing.
        val d = ShadowDialog.getLatestDialog() as TalosDialog
        assertTrue(d.isShowing && TalosDialog.showing)
        // The Talos container is the dialog container's first child and was built with the
        // configured moduleName.
        assertSame(d.talosContainer, d.container.getChildAt(0))
        assertEquals("m", d.talosContainer.params.moduleName)
        // A plain SkyeyeEvent dismisses the dialog and also clears the static showing flag.
        post(SkyeyeEvent())
        assertFalse(d.isShowing || TalosDialog.showing)
    }

    @Test
    fun onlyStartOrAction256DismissAndDismissUnregisters() {
        val d = TalosDialog(RuntimeEnvironment.getApplication(), TalosConfig("p", "m"))
        val got = mutableListOf<Any>()
        val l = d.messageListener
        // Wraps the original listener, so each message it receives is recorded in got before it is
        // handled as usual.
        d.messageListener = MessageBus.Subscriber { got += it; l.onEvent(it) }
        d.show(); idle()
        // An END state, action code 1 and an unrelated string all leave the dialog showing; only
        // action code 256 dismisses it.
        post(StateMessage(StateMessage.State.END))
        post(SkyeyeActionEvent(1))
        post("other")
        assertTrue(d.isShowing)
        post(SkyeyeActionEvent(256))
        assertFalse(d.isShowing)
        d.show(); idle()
        // After reshowing, a START state message dismisses it too.
        post(StateMessage(StateMessage.State.START))
        assertFalse(d.isShowing)
        post(SkyeyeEvent())
        // got counts the messages that reached the wrapped listener over both showings; four is
        // fewer than the six posts, so not every post reached it.
        assertEquals(4, got.size)
    }
}
