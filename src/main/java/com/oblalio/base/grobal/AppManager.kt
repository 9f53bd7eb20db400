package com.oblalio.base.grobal

import android.app.Activity
import android.content.Context
import android.os.Process
import java.lang.ref.WeakReference

/**
 * 类描述: Activity 栈管理。Activities are held weakly and finished ones are pruned on each add,
 * since nothing removes them when they close.
 */
class AppManager private constructor() {
    private val activities = ArrayList<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities.removeAll { it.get()?.let { a -> a.isFinishing || a.isDestroyed } ?: true }
        activities.add(WeakReference(activity))
    }

    /**
     * 结束所有 Activity 并退出程序
     */
    fun AppExit(context: Context) {
        activities.forEach { it.get()?.finish() }
        activities.clear()
        Process.killProcess(Process.myPid())
    }

    companion object {
        private val instance = AppManager()

        fun getInstance(): AppManager {
            return instance
        }
    }
}
