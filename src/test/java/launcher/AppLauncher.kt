/*
 * Starts the app under Robolectric the way a phone's launcher does: the manifest's MAIN/LAUNCHER
 * activity through BaseNavApp, with the agreement server stand-in running. It idles the main
 * looper through timed steps, follows the activities the app starts, prints the resumed screen's
 * texts and writes a screenshot to target/launch.png. -Dpress=agree|reject presses that button of
 * the dialog on screen first. Not part of the default test run: mvn test -Dtest=AppLauncher.
 */
package launcher

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.AgreementServer
import com.evravio.navigation.jdzndh.R
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * NATIVE graphics makes drawing a view into a Bitmap produce real pixels; the qualifiers fix a
 * 360x640 dp screen at xhdpi, which is 720x1280 px at density 2.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        // The server starts before the app so the first fetch can reach it, and the finally block
        // stops it even if a step throws.
        AgreementServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // first() throws NoSuchElementException if the manifest has no MAIN/LAUNCHER activity
            // for this package.
            val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
            // setClassName fills the component, which start() needs to load the class by name.
            var activity = start(main.setClassName(app, launcher.name))
            idle(1)
            // The press happens after one second of idling and before started activities are
            // followed, so it can only hit a dialog that is up by then.
            System.getProperty("press")?.let { press(it) }
            // Each round idles four seconds, then takes the activity the current one started; the
            // loop ends at the first round in which nothing new was started.
            while (true) {
                idle(4)
                // nextStartedActivity removes the intent from the queue, and only the current
                // activity's queue is checked.
                val next = shadowOf(activity).nextStartedActivity ?: break
                activity = start(next)
            }
            idle(1)
            report(activity)
        } finally {
            AgreementServer.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        // Throws if the intent names no component, such as an intent that carries only an action.
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun idle(seconds: Long) {
        // Time advances in 100 ms steps, ten per second, so idle(4) runs 40 steps and delayed
        // tasks run in due order, including tasks that earlier steps posted.
        repeat(seconds.toInt() * 10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    private fun press(button: String) {
        // error() fails the run and names the button if no dialog was shown.
        val dialog = ShadowDialog.getLatestDialog() ?: error("no dialog on screen to press $button in")
        // Any value other than "agree" presses the cancel button.
        val id = if (button == "agree") R.id.tv_sure else R.id.tv_cancel
        dialog.findViewById<View>(id).performClick()
        println("pressed: $button")
    }

    private fun report(activity: Activity) {
        // Only a dialog that is still showing is listed and drawn.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("resumed activity: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        println("texts on screen:")
        texts(activity.window.decorView).forEach { println("  $it") }
        if (dialog != null) {
            println("dialog on top:")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let {
            // Alpha 120 black dims the whole activity image before the dialog is drawn centred;
            // for example, a 600 px dialog on a 720 px root is offset 60 px; save and restore undo
            // the translate.
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            canvas.save()
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        // The path is relative to the working directory, so target/ must exist there.
        val file = File("target/launch.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    /**
     * Collects non-blank texts depth-first in child order; isShown is false when the view or any
     * ancestor is not visible, so hidden subtrees are skipped, and buttons and edit fields count
     * as TextViews.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
