/*
 * Ends the app: finishes every activity ActivityStack knows, then kills the process.
 */
package unnamed

import android.os.Process

class AppExit private constructor() {
    companion object {
        private val instance = AppExit()
        fun getInstance() = instance
    }

    fun exit() {
        ActivityStack.getInstance().getActivities().forEach { it.finish() }
        Process.killProcess(Process.myPid())
    }
}
