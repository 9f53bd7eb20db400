/*
 * Stores the running Application in a companion field when it starts, so that getApplication can
 * return it from anywhere. It also sets the log file type and installs crash capture and
 * reporting.
 */
package com.oblalio.base.application

import android.app.Application

import com.fenneto.loglib.FileType
import com.fenneto.loglib.Jlog
import com.tencent.bugly.Bugly
import com.oblalio.base.handler.CrashHandler

/**
 * 类描述: 一些功能任务的初始化
 */
abstract class BaseApplication : Application() {
    companion object {
        private lateinit var mApplication: Application

        fun getApplication(): Application {
            return mApplication
        }
    }

    override fun onCreate() {
        super.onCreate()

        // This is assigned first, before the other setup runs. Calling getApplication before this
        // line runs throws, because the field is lateinit.
        mApplication = this
        Jlog.fileType(FileType.KOTLIN)

        //初始化全局异常捕获
        CrashHandler.getInstance().init(this)
        Bugly.init(this,"YOUR_BUGLY_APP_ID",false)
    }
}
