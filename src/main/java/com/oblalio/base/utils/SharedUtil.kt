/*
 * Reads and writes strings, booleans, ints and Gson-serialised objects in the private
 * "shared_data" preferences file. Each instance looks the file up anew through its context. Every
 * write is applied asynchronously with apply().
 */
package com.oblalio.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.oblalio.base.application.BaseApplication

/**
 * 类描述: SharedPreferences 存取; beans are stored as JSON.
 */
class SharedUtil private constructor(private val context: Context) {
    /**
     * A getter, so the preferences are looked up on each access rather than held.
     */
    private val sp: SharedPreferences
        get() = context.getSharedPreferences("shared_data", Context.MODE_PRIVATE)

    fun getShaString(key: String, default: String = ""): String {
        // The Elvis keeps the return type non-null; the platform returns the default when the key
        // is missing.
        return sp.getString(key, default) ?: default
    }

    fun saveShaString(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun getShaBoolean(key: String, default: Boolean = false): Boolean {
        return sp.getBoolean(key, default)
    }

    fun saveShaBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getShaInt(key: String, default: Int = 0): Int {
        return sp.getInt(key, default)
    }

    fun saveShaInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    /**
     * A null bean removes the key.
     */
    fun saveShaBean(key: String, bean: Any?) {
        // Putting null under a key removes it, which is how a null bean clears the entry.
        sp.edit().putString(key, if (bean == null) null else Gson().toJson(bean)).apply()
    }

    /**
     * Null when nothing is stored under key.
     */
    fun <T> getShaBean(key: String, clazz: Class<T>): T? {
        val json = sp.getString(key, null) ?: return null
        // Malformed stored JSON makes Gson throw rather than return null.
        return Gson().fromJson(json, clazz)
    }

    companion object {
        /**
         * Without a context the application's is used.
         */
        fun getInstance(context: Context? = null): SharedUtil {
            // Each call builds a new instance around the application context, so no activity is
            // held.
            return SharedUtil((context ?: BaseApplication.getApplication()).applicationContext)
        }
    }
}
