package com.oblalio.base.handler

import android.content.Context
import android.util.Log
import com.fenneto.loglib.Jlog

/**
 * 类描述: 全局异常捕获。Logs the crash, then hands it to the handler that was installed before,
 * so Bugly and the system still see it.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        // Installing twice would make this its own previous handler.
        if (Thread.getDefaultUncaughtExceptionHandler() === this) return
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        Jlog.e("CrashHandler", t.name + "\n" + Log.getStackTraceString(e))
        mDefaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private val instance = CrashHandler()

        fun getInstance(): CrashHandler {
            return instance
        }
    }
}
