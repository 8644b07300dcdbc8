/*
 * Keeps the app's live activities, in the order they were last resumed, so that they can be found
 * and finished together.
 */
package unnamed

import android.app.Activity

class ActivityStack private constructor() {

    private val activities = mutableListOf<Activity>()

    fun setCurrentActivity(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun getActivities(): List<Activity> = activities.toList()

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
