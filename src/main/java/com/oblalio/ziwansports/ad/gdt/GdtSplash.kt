/*
 * Fetches and shows a GDT splash ad inside a container the caller supplies, using a skip view the
 * caller also supplies. The open method creates a SplashAD on the builder's context and registers
 * a listener, then calls fetchAndShowIn. The listener reveals the skip view when the ad appears
 * and rewrites its countdown text on every tick. A finished ad and a failed fetch both report
 * onError, so the caller gets one signal to move on in either case. The context must be an
 * Activity and the skip view must be a TextView, otherwise the casts throw.
 */
package com.oblalio.ziwansports.ad.gdt

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenneto.loglib.Jlog
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.ad.impl.SplashImpl
import kotlin.math.roundToInt

class GdtSplash private constructor(builder: Builder) : SplashImpl {

    /**
     * Passed to SplashAD as its last constructor argument, the fetch timeout.
     */
    private val AD_TIME_OUT = 1000
    private val context = builder.context !!
    private val appId = builder.appId !!
    private val posId = builder.posId !!
    private val SKIP_TEXT = "点击跳过 %d"
    private val needStartDemoList = true
    private var splashAD: SplashAD? = null
    var canJump = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    //记录拉取广告的时间
    private var fetchSplashADTime: Long = 0
    private var minSplashTimeWhenNoAD = 0
    override fun open(frameLayout: FrameLayout, skipView: View, adBaseCallBack: AdBaseCallBack) {
        Jlog.v("开屏广告")
        //记录拉取广告的时间
        fetchSplashADTime = System.currentTimeMillis()
        // This cast throws ClassCastException if the builder received a non-Activity context.
        val activity = context as Activity
        splashAD = SplashAD(activity, skipView, appId, posId, object : SplashADListener {
            override fun onADExposure() {
                Jlog.v("开屏广告", "onADExposure")
            }

            // A normal dismissal also reports onError, the same as onNoAD.
            override fun onADDismissed() {
                Jlog.v("开屏广告", "onADDismissed")
                adBaseCallBack.onError()
            }

            override fun onADPresent() {
                skipView.visibility = View.VISIBLE
                Jlog.v("开屏广告", "onADPresent")
            }

            override fun onNoAD(adError: AdError?) {
                Jlog.e("开屏广告", "${adError?.errorCode}\t${adError?.errorMsg}")
                adBaseCallBack.onError()
            }

            override fun onADClicked() {
                Jlog.v("开屏广告", "onADClicked")
            }

            // The millisecond tick is rounded to whole seconds for %d, so a tick of 4600 gives
            // 4.6f, which rounds to 5.
            override fun onADTick(tick: Long) {
                (skipView as TextView).text = String.format(SKIP_TEXT, (tick/1000f).roundToInt())
            }
        }, AD_TIME_OUT)

        // This call starts the fetch and renders into frameLayout; the results arrive later
        // through the listener.
        splashAD!!.fetchAndShowIn(frameLayout)
    }

    class Builder {
        internal var context: Context? = null
        internal var appId: String? = null
        internal var posId: String? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAppID(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setPosId(posId: String): Builder {
            this.posId = posId
            return this
        }

        /**
         * This call throws NullPointerException if setContext, setAppID or setPosId was skipped.
         */
        fun builder(): SplashImpl {
            return GdtSplash(this)
        }
    }
}
