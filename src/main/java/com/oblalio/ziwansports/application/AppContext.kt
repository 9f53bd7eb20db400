/*
 * Application class that stores itself in a static field when the process starts, sets up
 * analytics and share platforms, turns off HTTP logging and builds the app database into the
 * static tableDao. The companion fields are process-wide shared state, so they read null until
 * onCreate has run. The platform calls attachBaseContext before onCreate, so MultiDex and Tinker
 * are installed before anything else runs.
 */
package com.oblalio.ziwansports.application

import android.content.Context

import androidx.multidex.MultiDex

import com.fenneto.okhttp.util.OkHttpLog
import com.fenneto.sqlitelib.TableDao
import com.fenneto.sqlitelib.impl.TableDaoImpl
import com.tencent.bugly.beta.Beta
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.xw.bbsj.R
import com.oblalio.base.application.BaseApplication
import com.oblalio.ziwansports.info.AppInfo
import com.oblalio.ziwansports.ui.guide.model.GuideBean

class AppContext : BaseApplication() {
    companion object {
        var tableDao: TableDaoImpl? = null
        var appContext: AppContext? = null
        var guideBean: GuideBean? = null
        var stepCount:Float = 0f
        /**
         * JvmName avoids a JVM signature clash with the getter that Kotlin generates for the
         * property of the same name.
         */
        @JvmName("guideBeanFn") fun getGuideBean(): GuideBean? = guideBean
        @JvmName("appContextFn") fun getAppContext(): AppContext? = appContext
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        // The channel label is built from AppInfo.channel, so channel abc gives abc_CHANNEL.
        UMConfigure.init(this, AppInfo.umKey, "${AppInfo.channel}_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, null)
        UMConfigure.setLogEnabled(false)
        //统计策略设置
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        //错误统计
        MobclickAgent.setCatchUncaughtExceptions(false)
        //微信分享
        PlatformConfig.setWeixin(this.resources.getString(R.string.wx_id),this.resources.getString(R.string.so))
        PlatformConfig.setQQZone(this.resources.getString(R.string.qq_id),this.resources.getString(R.string.qq_key))

        OkHttpLog.init(false)
        /*
         *创建数据库
         */
        tableDao = TableDao.Builder()
                .setDbName("xinwan_oblalio_sports_db")
                .setVersion(2).builder(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex has to be installed this early, before classes in secondary dex files are
        // loaded.
        MultiDex.install(base)
        Beta.installTinker()
    }
}
