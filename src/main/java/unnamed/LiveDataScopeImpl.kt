/*
 * The receiver of a CoroutineLiveData block: emit sets the LiveData's value on the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class LiveDataScopeImpl<T>(
    private val target: CoroutineLiveData<T>,
    private val context: CoroutineContext
) {
    suspend fun emit(value: T) = withContext(context + Dispatchers.Main.immediate) {
        target.value = value
    }
}
