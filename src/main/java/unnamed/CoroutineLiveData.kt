/*
 * A LiveData whose value comes from a suspending block. The block starts with the first active
 * observer, runs on the main thread, and is stopped by its BlockRunner when no observer is active
 * for timeoutInMs; once it has completed it is not run again.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias Block<T> = suspend LiveDataScopeImpl<T>.() -> Unit

class CoroutineLiveData<T>(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long,
    block: Block<T>
) : MutableLiveData<T>() {
    private var blockRunner: BlockRunner<T>? = BlockRunner(
        this, block, timeoutInMs,
        CoroutineScope(Dispatchers.Main.immediate + context + SupervisorJob(context[Job]))
    ) { blockRunner = null }

    override fun onActive() {
        blockRunner?.maybeRun()
    }

    override fun onInactive() {
        blockRunner?.cancel()
    }
}
