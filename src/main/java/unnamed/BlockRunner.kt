/*
 * Runs a suspending block on behalf of a LiveData and stops it when observers are gone for too
 * long. maybeRun starts the block at most once and calls off any pending stop, while cancel
 * schedules a delayed stop. The two jobs are the shared state between these calls.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A helper class for [CoroutineLiveData] that runs a suspending block to collect values.
 * It cancels the running block after a timeout when the LiveData has no active observers.
 *
 * onDone callback is invoked when the block completes normally.
 * It won't be called if the block is cancelled.
 */
internal class BlockRunner<T>(
    private val liveData: CoroutineLiveData<T>,
    private val block: Block<T>,
    private val timeoutInMs: Long,
    private val scope: CoroutineScope,
    private val onDone: () -> Unit
) {
    private var cancellationJob: Job? = null
    private var runningJob: Job? = null

    fun maybeRun() {
        // Calling off the pending stop lets the block keep running when an observer returns within
        // timeoutInMs.
        cancellationJob?.cancel()
        cancellationJob = null

        // A finished block keeps runningJob set, so it is not started again unless the delayed
        // stop has cleared it.
        if (runningJob != null) {
            return
        }

        runningJob = scope.launch {
            val liveDataScope = LiveDataScopeImpl(liveData, coroutineContext)
            with(liveDataScope) {
                block()
            }
            // Only reached when the block finishes without being cancelled.
            onDone()
        }
    }

    fun cancel() {
        // A second cancel without a maybeRun in between fails this check.
        check(cancellationJob == null) { "Cancel call cannot happen without a maybeRun" }
        cancellationJob = scope.launch(Dispatchers.Main.immediate) {
            delay(timeoutInMs)
            // Observers are checked again because one may have come back during the delay.
            if (!liveData.hasActiveObservers()) {
                runningJob?.cancel()
                runningJob = null
            }
        }
    }
}
