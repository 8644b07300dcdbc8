/*
 * Key-value preferences over MMKV: named stores through getPrefs, and ints and strings in the
 * default store.
 */
package unnamed

import com.tencent.mmkv.MMKV

object SpHelper {

    fun getPrefs(name: String): MMKV = MMKV.mmkvWithID(name)

    fun getInt(key: String): Int = MMKV.defaultMMKV().getInt(key, 0)

    fun putInt(key: String, value: Int) {
        MMKV.defaultMMKV().putInt(key, value)
    }

    fun getString(key: String): String? = MMKV.defaultMMKV().getString(key, null)

    fun putString(key: String, value: String) {
        MMKV.defaultMMKV().putString(key, value)
    }
}
