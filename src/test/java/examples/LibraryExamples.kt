/*
 * README example for the library pieces in unnamed: does each caller's part under
 * Robolectric and prints what came back.
 */
package examples

import android.animation.ValueAnimator
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.*
import java.time.Duration

/**
 * Each section prints its results instead of asserting, so the console output is the record of
 * what each piece did.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryExamples {
    /** A caller's dialog: 0.8 of the screen wide, showing one text. */
    class NoteDialog(private val fullScreen: Boolean = false) : BaseDialogFragment() {
        override fun styleResId() = 0
        override fun isCancelable() = true
        override fun setupDialog() {}
        override fun layoutResId() = android.R.layout.simple_list_item_1
        override fun animationResId() = 0
        override fun initViews(view: View?, savedInstanceState: Bundle?) {
            (view as TextView).text = "note"
        }
        override fun isTouchOutsideCancelable() = true
        override fun maxHeight() = 0
        /**
         * fullScreen defaults to false, so both dialogs below are sized by the width ratio.
         */
        override fun isFullScreen() = fullScreen
        override fun windowAnimations() = 0
        override fun gravity() = Gravity.CENTER
        /**
         * The printed window width can be compared with 0.8 of the printed screen width.
         */
        override fun defaultWidthRatio() = 0.8f
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun run() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fm = host.get().supportFragmentManager
        // One dialog is shown with the tag "note" and the other through showSafely without a tag;
        // idle runs pending work before they are read.
        val a = NoteDialog().apply { showDialog(fm, "note") }
        val b = NoteDialog().apply { showSafely(fm) }
        idle()
        println("dialog screen width ${host.get().resources.displayMetrics.widthPixels}")
        for (d in listOf(a, b)) println("dialog ${d.tag}: showing=${d.dialog!!.isShowing} width=${d.dialog!!.window!!.attributes.width}")
        // Pausing, stopping and saving state puts the host past its saved state; the next print
        // reports how dismiss behaves there.
        host.pause().stop().saveInstanceState(Bundle())
        a.dismiss(); idle()
        println("dialog dismiss after state saved: no exception, added=${a.isAdded}")

        // The block emits "loading", waits 500 ms, then emits "done"; idle(500) moves the looper
        // clock so the observer can receive both.
        val data = CoroutineLiveData<String>(timeoutInMs = 1000) { emit("loading"); delay(500); emit("done") }
        data.observeForever { println("live data observer got $it") }
        idle(500)

        // A ValueSource written as a lambda: it hands the observer a Handle, then succeeds with
        // "42" synchronously.
        val source = ValueSource<String> { it.onSubscribe(Handle()); it.onSuccess("42") }
        // The order of the two printed lines shows when the finally action runs relative to
        // onSuccess.
        DoFinallyOperator(source) { println("do-finally action ran") }.subscribe(object : ValueObserver<String> {
            override fun onSubscribe(d: DisposeHandle) {}
            override fun onSuccess(value: String) = println("do-finally onSuccess $value")
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })

        val mapper = DataBinderMapperImpl()
        // Queries the mapper with an unknown layout tag, BR id 0, a null component with layout id
        // 1, and for its dependencies, printing each answer.
        println("binder mapper layout id of unknown tag: ${mapper.getLayoutId("layout/row_0")}, BR 0: ${mapper.convertBrIdToString(0)}, " +
            "binder: ${mapper.getDataBinder(null, View(host.get()), 1)}, dependencies: ${mapper.collectDependencies().map { it.javaClass.simpleName }}")

        val later = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        // A LifecycleScope tied to an activity that is only created. Main.immediate runs work
        // straight away when already on the main thread.
        val scope = object : LifecycleScope() {
            override val lifecycle = later.get().lifecycle
            override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate
        }
        // The block waits for RESUMED: nothing prints until start().resume(), and then it prints
        // the state at that moment.
        scope.launchWhenResumed { println("launchWhenResumed ran at ${later.get().lifecycle.currentState}") }
        println("created, nothing ran yet"); later.start().resume(); idle()
        // Only isExpanded is overridden; itemType comes from the interface's default.
        val entry = object : ExpandableEntry { override val isExpanded = true }
        println("expanded entry itemType ${entry.itemType}; \" ab \".trimmedLength()=${" ab ".trimmedLength()}, \"12\".isDigitsOnly()=${"12".isDigitsOnly()}")
        val holder = AnimatorHolder()
        val first = ValueAnimator.ofFloat(0f, 1f).apply { start() }
        // Replacing the started animator with a new one lets the next print show whether the
        // holder stopped the first.
        holder.replaceAnimator(first); holder.replaceAnimator(ValueAnimator.ofFloat(0f, 1f))
        println("first animator still started after replace: ${first.isStarted}")
        val spec = LabelSpec("名称", "请输入", "tip", 1f)
        println("LabelSpec ${spec.label}/${spec.hint}/${spec.tooltip}/${spec.weight}")
    }

    /**
     * A minimal DisposeHandle: dispose only sets the flag that isDisposed returns.
     */
    class Handle : DisposeHandle {
        var disposed = false
        override fun dispose() { disposed = true }
        override fun isDisposed() = disposed
    }
}
