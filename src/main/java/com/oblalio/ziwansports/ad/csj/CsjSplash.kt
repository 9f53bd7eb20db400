/*
 * Shows one splash ad from the bytedance open-ad SDK in a caller-given FrameLayout and reports the
 * outcome through an AdBaseCallBack. The public open stores the callback and starts a local timer,
 * then the private open asks the SDK for the ad. The timer, the SDK timeout, the SDK error and the
 * load callback race one another, and the shared mHasLoaded flag lets only the first of them act.
 * Once the ad is shown, its interaction events report through the same callback.
 */
package com.oblalio.ziwansports.ad.csj

import android.content.Context
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import com.fenneto.loglib.Jlog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.ad.impl.SplashImpl
import com.oblalio.ziwansports.handler.WeakHandler

/**
 * Instances come only from Builder.builder(); the builder must supply mTTAdNative, because the
 * private open dereferences it with !!.
 */
class CsjSplash private constructor(builder: Builder ) : SplashImpl{
    private var mContext :Context ? = null
    private var codeID :String ? = null
    private var mTTAdNative :TTAdNative ?= null
    /**
     * Milliseconds; the same value drives both the local timer and the timeout passed to
     * loadSplashAd.
     */
    private val AD_TIME_OUT: Int  = 1000
    private val MSG_GO_MAIN = 1
    /**
     * Set by whichever of the four load outcomes comes first, so onError or the view setup runs
     * once per load.
     */
    private var mHasLoaded = false
    private  var mHandler: WeakHandler? = null
    // Held here because WeakHandler keeps its IHandler only weakly, and the timer must still fire.
    private var goMain: WeakHandler.IHandler? = null
    private var adBaseCallBack : AdBaseCallBack ? = null
    init {
        this.mContext = builder.context
        this.codeID = builder.codeID
        this.mTTAdNative = builder.mTTAdNative
    }
    /**
     * Sets up the callback and timer before the request, so an SDK answer can never find
     * adBaseCallBack still null.
     */
    override fun open(frameLayout: FrameLayout, skipView: View, adBaseCallBack: AdBaseCallBack) {
        this.adBaseCallBack = adBaseCallBack
        // Report an error if no ad has loaded once AD_TIME_OUT has passed
     goMain = object: WeakHandler.IHandler {
            override fun handleMsg(msg: Message) {
                if (msg.what == MSG_GO_MAIN) {
                    if (!mHasLoaded) {
                        mHasLoaded = true
                        adBaseCallBack.onError()
                    }
                }
            }
        }
        // The handler is rebuilt on each call; a previous handler's pending message is not removed
        // here.
        mHandler = WeakHandler(goMain!!)
        // If nothing has set mHasLoaded within 1000 ms, handleMsg reports onError.
        mHandler!!.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT.toLong())
        open(frameLayout)
    }

    private fun open(frameLayout: FrameLayout){
        // Asks for an image sized to the full display reported by DeviceInfo.
        var adSlot = AdSlot.Builder()
                .setCodeId(codeID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceInfo.display.x,DeviceInfo.display.y)
            .build()
        mTTAdNative!!.loadSplashAd(adSlot,object :TTAdNative.SplashAdListener{
            override fun onTimeout() {
                // A late timeout after the timer or a load has already won is ignored.
                if (mHasLoaded) return
                mHasLoaded = true
                Jlog.e("开屏广告加载超时")
                adBaseCallBack!!.onError()
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                Jlog.d("开屏广告请求成功")
                if (mHasLoaded) return
                mHasLoaded = true
                // Cancels the pending MSG_GO_MAIN so the timer cannot report onError after a load.
                mHandler!!.removeCallbacksAndMessages(null)
                if(ad == null){
                    return
                }
                val splashView: View = ad.splashView
                // Clears earlier content so only the splash view remains in the container.
                frameLayout.removeAllViews()
                frameLayout.addView(splashView)
                // Skip, countdown end and click all report onError; only onAdShow reports
                // onSuccess, so one display can lead to both calls.
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener{
                    override fun onAdSkip() {
                        Jlog.d("开屏广告跳过")
                        adBaseCallBack!!.onError()
                    }

                    override fun onAdTimeOver() {
                        Jlog.d("开屏广告倒计时结束")
                        adBaseCallBack!!.onError()
                    }

                    override fun onAdClicked(view: View, type: Int) {
                        Jlog.d("开屏广告点击")
                        adBaseCallBack!!.onError()
                    }

                    override fun onAdShow(view: View, type: Int) {
                        Jlog.d("开屏广告展示")
                        adBaseCallBack!!.onSuccess()
                    }
                })
                // Interaction type 4: the ad downloads an app
                if(ad.interactionType == 4){
                    ad.setDownloadListener(object : TTAppDownloadListener{
                        // Makes the progress log appear once per ad, not on every progress update.
                        var hasShow  = false
                        override fun onIdle() {
                        }

                        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                            if(!hasShow){
                                Jlog.d("下载中...")
                                hasShow = true
                            }
                        }

                        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                            Jlog.d("下载暂停...")
                        }

                        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                        }

                        override fun onInstalled(fileName: String, appName: String) {
                        }

                        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                            Jlog.d("下载失败...")
                        }
                    })
                }
            }

            // Like onTimeout, this reports onError only if no other outcome has already set
            // mHasLoaded.
            override fun onError(code: Int, message: String?) {
                Jlog.e(message as Any)
                if (mHasLoaded) return
                mHasLoaded = true
                adBaseCallBack!!.onError()
            }

        },AD_TIME_OUT)
    }
    /**
     * Each setter returns the same builder so calls can be chained; nothing checks that setters
     * were called before builder().
     */
    class  Builder{
        internal var context :Context?= null
        internal var codeID :String?= null
        internal var mTTAdNative :TTAdNative ?= null
        fun setContext(context :Context):Builder{
            this.context = context
            return this
        }
        fun setAdNative(ttAdNative: TTAdNative) :Builder{
            this.mTTAdNative = ttAdNative
            return  this
        }
        fun setCodeID (codeID :String) :Builder{
            this.codeID = codeID
            return this
        }
        /**
         * Copies the builder's current values; later setter calls do not change an already built
         * splash.
         */
        fun builder() : SplashImpl = CsjSplash(this)
    }
}
