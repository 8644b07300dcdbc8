/* README example for the navigation SDK pieces: uses each as the SDK would, prints the results. */
package examples

import android.app.Application
import android.graphics.*
import android.os.Looper
import android.view.View.MeasureSpec.*
import com.baidu.navisdk.behavrules.action.ActionInfo
import com.baidu.navisdk.behavrules.scene.Scene
import com.baidu.navisdk.framework.ContextProvider
import com.baidu.navisdk.framework.message.MessageBus
import com.baidu.navisdk.framework.message.bean.StateMessage
import com.baidu.navisdk.module.dynamicui.dialog.TalosDialog
import com.baidu.navisdk.module.dynamicui.talos.TalosDialogAction
import com.baidu.navisdk.module.navifeedback.ugcfee.ui.BNNaviResultIndicatorView
import com.baidu.navisdk.pronavi.icar.ui.phonebind.data.RGPhoneCarBindData
import com.baidu.navisdk.pronavi.icar.ui.phonebind.model.PhoneBindModel
import com.baidu.navisdk.pronavi.icar.ui.phonebind.vm.PhoneBindViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A plain Application is configured, so the SDK pieces run against a bare application context
 * rather than the app's own Application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkExamples {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Runs every task queued on the main looper, so work that a dialog show or a bus post
        // leaves for later has run before the next check.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        // Indicator: 4 bars, the third selected, in a 200px row
        val v = BNNaviResultIndicatorView(app).apply { count = 4; selectedIndex = 2 }
        // The width is exactly 200 px and the height is unspecified, so the view picks its own
        // height; layout then gives it those measured bounds before onDraw reads them.
        v.measure(makeMeasureSpec(200, EXACTLY), makeMeasureSpec(0, UNSPECIFIED))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bars = mutableListOf<String>()
        // This Canvas subclass records the left..right span of each rounded rect drawn, so the bar
        // positions can be printed without rendering anything.
        v.onDraw(object : Canvas() {
            override fun drawRoundRect(r: RectF, rx: Float, ry: Float, p: Paint) { bars += "${r.left}..${r.right}" }
        })
        println("indicator measured ${v.measuredWidth}x${v.measuredHeight}, bars $bars")
        // Talos dialog: the rule engine runs a scene's action
        ContextProvider.getInstance().init(app)
        val action = TalosDialogAction()
        // The Scene wraps the action JSON carrying a package and a module name; the !! stops the
        // example right here if parsing returns null.
        val config = action.parseData(Scene(ActionInfo(JSONObject("""{"packageName":"navi","moduleName":"guide"}"""))))!!
        println("talos actions ${action.supportedActions}, parsed $config")
        // execute runs only if canExecute accepts the parsed config with an empty list as its
        // second argument.
        if (action.canExecute(config, emptyList())) action.execute(config)
        idle()
        // The cast throws if no dialog was shown or if the latest one is another dialog type.
        val d = ShadowDialog.getLatestDialog() as TalosDialog
        // Prints the module name the container was built with, and whether the container's parent
        // is the dialog's own container view.
        println("talos showing ${d.isShowing}, container ${d.talosContainer.params.moduleName} in frame ${d.talosContainer.parent == d.container}")
        // A START state message is posted on the bus, and idling lets its subscribers run before
        // the dialog's showing state is printed again.
        MessageBus.getInstance().post(StateMessage(StateMessage.State.START)); idle()
        println("talos after START: showing ${d.isShowing}")
        // Phone bind: the model publishes, the view model relays
        val m = PhoneBindModel()
        // The view model is attached to a UiContext that holds the model under its class key,
        // which is how it reaches the model whose data it relays.
        val vm = PhoneBindViewModel().apply { attach(UiContext().apply { putModel(PhoneBindModel::class.java, m) }) }
        // observeForever has no lifecycle owner, so the observer stays active to the end; !! fails
        // if attach left bindData null.
        vm.bindData!!.observeForever { println("phone bind bindData: $it") }
        // Setting the model's value is the only trigger; if the view model relays it, the observer
        // above prints it.
        m.bindData.value = RGPhoneCarBindData(1, 0, 1, "北京南站")
    }
}
