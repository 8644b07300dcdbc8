/*
 * Tests of the library pieces in unnamed, each driven as its caller drives it, then the rules they
 * rest on: dismiss after saved state, observer return timeout, the once-only finally action.
 */
package unnamed

import android.animation.ValueAnimator
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import examples.LibraryExamples.Handle
import examples.LibraryExamples.NoteDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.function.Consumer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryPiecesTest {
    /**
     * Runs the main-looper tasks that fall due within ms of virtual time; 0 runs only what is
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * The host is fully set up so its fragment manager can commit transactions.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    @Test
    fun dialogShownByShowDialogAndShowSafelyIsRatioOfScreenWide() {
        val fm = host().get().supportFragmentManager
        val a = NoteDialog().apply { showDialog(fm, "a") }
        val b = NoteDialog().apply { showSafely(fm) }
        val full = NoteDialog(fullScreen = true).apply { showDialog(fm, "full") }
        idle()
        // b was shown with showSafely and no tag, and it is found under "BaseDialogFragment".
        assertSame(b, fm.findFragmentByTag("BaseDialogFragment"))
        for (d in listOf(a, b, full)) {
            assertTrue(d.dialog!!.isShowing)
            // Every window, including the fullScreen one, is 80% of the screen width truncated to
            // an int; for example, a 320 px display gives 256.
            assertEquals((d.resources.displayMetrics.widthPixels * 0.8f).toInt(), d.dialog!!.window!!.attributes.width)
        }
    }

    @Test
    fun dismissAfterStateSavedDoesNotThrow() {
        val host = host()
        val d = NoteDialog().apply { showDialog(host.get().supportFragmentManager, "a") }
        idle()
        // After saveInstanceState a plain commit would throw IllegalStateException, yet dismiss
        // must still remove the dialog.
        host.pause().stop().saveInstanceState(Bundle())
        d.dismiss()
        idle()
        assertFalse(d.isAdded)
    }

    @Test
    fun savedStateIsMarkedUnsavedAndDismissAndShowRemovesTheTagsFragment() {
        val host = host()
        val fm = host.get().supportFragmentManager
        val d = NoteDialog().apply { showDialog(fm, "a") }
        val other = androidx.fragment.app.Fragment()
        fm.beginTransaction().add(other, "a").commit()
        idle()
        host.saveInstanceState(Bundle())
        // The check expects the state-saved flag to read false right after the host saved its
        // state.
        assertFalse(fm.isStateSaved)
        // Two fragments share tag "a", the dialog and a plain Fragment added after it;
        // dismissAndShow must leave the plain one removed.
        d.dismissAndShow(fm)
        idle()
        assertFalse(other.isAdded)
    }

    @Test
    fun blockStartsWithFirstObserverEmitsAndIsDoneOnce() {
        var runs = 0
        // The block starts only with an active observer; after the last observer leaves,
        // timeoutInMs is how long it may keep running.
        val data = CoroutineLiveData<Int>(timeoutInMs = 100) { runs++; emit(1); delay(10); emit(2) }
        idle(50)
        assertEquals(0, runs)
        val seen = mutableListOf<Int>()
        val o = Observer<Int> { seen += it }
        // The block's 10 ms delay is inside the 50 ms idle, so both emits arrive.
        data.observeForever(o); idle(50)
        assertEquals(listOf(1, 2), seen)
        // The block has already finished, so re-observing after the timeout does not start it
        // again and runs stays 1.
        data.removeObserver(o); idle(200); data.observeForever(o); idle(50)
        assertEquals(1, runs)
    }

    @Test
    fun observerBackInTimeKeepsBlockTooLateCancelsIt() {
        // Removing at 10 ms and returning 50 ms later falls inside the 100 ms timeout, so run 1
        // keeps going and emits at 300 ms. Returning after 150 ms is too late: run 1 is cancelled
        // at 110 ms before it emits, and the new observer starts run 2.
        for ((away, run) in listOf(50L to 1, 150L to 2)) {
            var n = 0
            val data = CoroutineLiveData<Int>(timeoutInMs = 100) { val me = ++n; delay(300); emit(me) }
            val seen = mutableListOf<Int>()
            val o = Observer<Int> { seen += it }
            data.observeForever(o); idle(10); data.removeObserver(o); idle(away)
            data.observeForever(o); idle(400)
            assertEquals(listOf(run), seen)
        }
    }

    /**
     * JUnit makes a new test instance for each method, so each test starts counting from 0.
     */
    private var runs = 0
    /**
     * The source hands the observer a Handle and then runs signal synchronously inside subscribe.
     * The handle returned is the one the operator passed downstream, and !! fails if onSubscribe
     * was never called.
     */
    private fun subscribe(action: RunnableAction = RunnableAction { runs++ }, signal: ValueObserver<in String>.() -> Unit): DisposeHandle {
        var down: DisposeHandle? = null
        DoFinallyOperator(ValueSource<String> { it.onSubscribe(Handle()); it.signal() }, action).subscribe(object : ValueObserver<String> {
            override fun onSubscribe(d: DisposeHandle) { down = d }
            override fun onSuccess(value: String) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
        return down!!
    }

    @Test
    fun actionRunsOnceAfterSuccessErrorCompletionOrDispose() {
        subscribe { onSuccess("v") }
        subscribe { onError(Exception()) }
        subscribe { onComplete() }
        assertEquals(3, runs)
        val d = subscribe {}
        // A second dispose adds nothing, so the action runs once per subscription.
        d.dispose(); d.dispose()
        assertEquals(4, runs)
    }

    @Test
    fun disposeAfterCompletionRunsNothingMoreAndThrowingActionGoesToErrorHook() {
        // The action already ran on completion, so the later dispose does not run it again.
        subscribe { onComplete() }.dispose()
        assertEquals(1, runs)
        val errors = mutableListOf<Throwable>()
        val boom = IllegalStateException("boom")
        // The hook is static, so it is reset to null right after use; the throwing action must
        // reach it instead of escaping subscribe.
        ErrorHooks.errorHandler = Consumer { errors += it }
        subscribe({ throw boom }) { onSuccess("v") }
        ErrorHooks.errorHandler = null
        assertEquals(listOf(boom), errors)
    }

    @Test
    fun binderMapperMapsTagAndBrIdChecksTagAndNamesItsDependency() {
        val m = DataBinderMapperImpl()
        // The static lookup tables are filled directly here and cleared at the end so no other
        // test sees the entries.
        DataBinderMapperImpl.LayoutIdLookup.layoutIds["layout/row_0"] = 7
        DataBinderMapperImpl.internalLayoutIdLookup.put(7, 1)
        assertEquals(7, m.getLayoutId("layout/row_0"))
        // A tag that is not in the table maps to 0.
        assertEquals(0, m.getLayoutId("layout/other_0"))
        assertEquals("_all", m.convertBrIdToString(0))
        assertNull(m.convertBrIdToString(1))
        val v = View(host().get())
        // With no tag the array overload throws; once the view carries the layout's tag, the
        // single-view overload returns null.
        assertThrows(RuntimeException::class.java) { m.getDataBinder(null, arrayOf(v), 7) }
        v.tag = "layout/row_0"
        assertNull(m.getDataBinder(null, v, 7))
        assertTrue(m.collectDependencies().single() is LibraryBinderMapper)
        DataBinderMapperImpl.LayoutIdLookup.layoutIds.clear()
        DataBinderMapperImpl.internalLayoutIdLookup.clear()
    }

    @Test
    fun lifecycleScopeWaitsForStateAndHelpersDoAsTheirCommentsSay() {
        // The activity is only created, so the lifecycle sits at CREATED and both launches must
        // wait.
        val ctl = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val scope = object : LifecycleScope() {
            override val lifecycle = ctl.get().lifecycle
            override val coroutineContext = Dispatchers.Main.immediate + Job()
        }
        var ran = ""
        scope.launchWhenResumed { ran += "r" }
        scope.launchWhenStarted { ran += "s" }
        idle(); assertEquals("", ran)
        // Starting releases only the block that waits for STARTED; resuming then releases the
        // other one.
        ctl.start(); idle(); assertEquals("s", ran)
        ctl.resume(); idle(); assertEquals("sr", ran)
        assertEquals(ExpandableEntry.TYPE_COLLAPSED, object : ExpandableEntry { override val isExpanded = false }.itemType)
        // Trimming " a b " leaves "a b", which is 3 characters.
        assertEquals(3, " a b ".trimmedLength())
        assertFalse("1a".isDigitsOnly())
        val h = AnimatorHolder()
        // The first replace holds the running animator, and the second replace must stop it.
        val first = ValueAnimator.ofFloat(0f, 1f).apply { start() }
        h.replaceAnimator(first)
        h.replaceAnimator(ValueAnimator.ofFloat(0f, 1f))
        assertFalse(first.isStarted)
    }
}
