/*
 * Initializes the TT ad SDK at most once per process and hands out its TTAdManager. init() must
 * run before get(), which throws RuntimeException until an init has succeeded. A failed init is
 * logged and leaves sInit false, so a later init() call tries again. The app ID is taken from the
 * first adconfig entry of AppContext.guideBean.
 */
package com.oblalio.ziwansports.ad.csj

import android.content.Context

import com.fenneto.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.e.R
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.application.AppContext

class CsjHolder {
    companion object {

        private var sInit = false

        fun get(): TTAdManager {
            if (!sInit) {
                throw RuntimeException("TTAdSdk is not init, please check.")
            }
            return TTAdSdk.getAdManager()
        }

        fun init(context: Context) {
            doInit(context)
        }

        private fun doInit(context: Context) {
            if (!sInit) {
                try {
                    TTAdSdk.init(context, buildConfig(context))
                    sInit = true
                } catch (e: Exception) {
                    Jlog.e(e)
                }

            }
        }

        private fun buildConfig(context: Context): TTAdConfig {
            // Falls back to an empty app ID when guideBean is null, adconfig is empty, or the
            // first entry's application_id is empty.
            val appid = if (AppContext.guideBean != null && DataUtil.isListNotEmpty(AppContext.guideBean!!.adconfig) && DataUtil.isNotEmpty(AppContext.guideBean!!.adconfig[0].application_id)) AppContext.guideBean!!.adconfig[0].application_id else "";
            Jlog.v("广告", appid)
            // The app name is read from the app_name string of the imported com.qq.e.R resources,
            // not from this app's own R.
            return TTAdConfig.Builder()
                    .appId(appid)
                    .useTextureView(true)
                    .appName(context.getString(R.string.app_name))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(true)
                    // network states that allow direct download
                    .directDownloadNetworkType(4, 3, 5)
                    .supportMultiProcess(false)
                    .build()
        }
    }

}
