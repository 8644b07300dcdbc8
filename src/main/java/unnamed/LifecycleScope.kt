/*
 * Coroutine scope whose helpers launch a Job in this scope and run the block only once lifecycle
 * reaches created, started or resumed, suspending it while lifecycle is below that state;
 * subclasses supply both the lifecycle and the coroutine context.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class LifecycleScope : CoroutineScope {
    abstract val lifecycle: Lifecycle
    fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            lifecycle.whenStarted(block)
        }
    }
    fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            lifecycle.whenResumed(block)
        }
    }
    fun launchWhenCreated(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            lifecycle.whenCreated(block)
        }
    }
}
