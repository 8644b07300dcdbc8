/*
 * Stand-in for Tencent's MMKV key-value store (com.tencent.mmkv.MMKV): the served AAR needs a
 * native library that a JVM can't load. Each MMKV id keeps its values in the platform's
 * SharedPreferences file of the same name. Only the members the app calls.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean): MMKV = apply { prefs.edit().putBoolean(key, value).commit() }

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int): MMKV = apply { prefs.edit().putInt(key, value).commit() }

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?): MMKV = apply { prefs.edit().putString(key, value).commit() }

    companion object {
        private const val DEFAULT_ID = "mmkv.default"
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun mmkvWithID(id: String): MMKV {
            val ctx = checkNotNull(context) { "You should Call MMKV.initialize() first." }
            return MMKV(ctx.getSharedPreferences(id, Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID(DEFAULT_ID)
    }
}
