/*
 * Loads one express native ad into a caller-supplied FrameLayout and reports the outcome through
 * AdBaseCallBack. A Builder collects context, app ID, position ID and margin. show sizes the ad
 * from the screen width, registers a listener, sets video options and starts the load. The
 * listener replaces any earlier ad view, adds the new one and renders it, either at once or, for
 * preloaded video, after caching finishes; the held view is shared by show, the callbacks and
 * destroy.
 */
package com.oblalio.ziwansports.ad.gdt

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.fenneto.loglib.Jlog
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import com.xw.bbsj.R
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.DimensUtils
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.ad.impl.NativeImpl

class GdtNative private constructor(builder: Builder) : NativeImpl {
    private val context: Context
    private val appId: String
    private val posId: String
    private var nativeExpressAD: NativeExpressAD? = null
    /**
     * Holds the latest loaded ad view; each load destroys the previous one before replacing it.
     */
    internal var nativeExpressADView: NativeExpressADView? = null
    private var margin: Float = 0f
    /**
     * Read in onADLoaded: when true for a video ad, adding and rendering wait for onVideoCached; a
     * non-video ad clears it.
     */
    internal var isPreloadVideo: Boolean = false

    init {

        // Each double-bang throws NullPointerException if that value was never set, so setContext,
        // setAppID and setPosId must all run before builder().
        this.context = builder.context!!
        this.appId = builder.appId!!
        this.posId = builder.posId!!
        this.margin = builder.margin
    }

    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {
        // Screen width converted by px2dip, less the margin on both sides; a converted width of
        // 360 with margin 16 gives 328.
        val adWidth = DimensUtils.px2dip(context, DeviceInfo.display.x) - 2 * margin
        // Ad height is length240 converted to dp like the width, so 240.
        val adHeight = DimensUtils.px2dip(context, context.resources.getDimensionPixelSize(R.dimen.length240))
        // Both sizes are truncated by toInt, and every callback below works on the frameLayout and
        // adBaseCallBack captured from this call.
        nativeExpressAD = NativeExpressAD(context, ADSize(adWidth.toInt(), adHeight.toInt()),
                appId, posId, object : NativeExpressAD.NativeExpressADListener {
            override fun onADLoaded(list: List<NativeExpressADView>) {

                // Releases the ad from an earlier load so only the newest one stays alive.
                if (nativeExpressADView != null) {
                    nativeExpressADView!!.destroy()
                }
                // Undoes the GONE set by onADClosed, so a reused container shows again.
                if (frameLayout.visibility != View.VISIBLE) {
                    frameLayout.visibility = View.VISIBLE
                }
                // Clears older children so the container holds just the new ad.
                if (frameLayout.childCount > 0) {
                    frameLayout.removeAllViews()
                }
                //拿取获取的第一个广告
                nativeExpressADView = list[0]
                // Chooses the path: video ads get a media listener, any other pattern goes
                // straight to rendering.
                val adPatternType = nativeExpressADView!!.boundData.adPatternType
                // 2: video ad
                if (adPatternType == 2) {
                    nativeExpressADView!!.setMediaListener(object : NativeExpressMediaListener {
                        override fun onVideoInit(nativeExpressADView: NativeExpressADView) {

                        }

                        override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {

                        }

                        override fun onVideoReady(nativeExpressADView: NativeExpressADView?, l: Long) {

                        }

                        override fun onVideoStart(nativeExpressADView: NativeExpressADView?) {

                        }

                        override fun onVideoPause(nativeExpressADView: NativeExpressADView?) {

                        }

                        override fun onVideoComplete(nativeExpressADView: NativeExpressADView?) {

                        }

                        // A video playback error reaches the caller as a general failure.
                        override fun onVideoError(nativeExpressADView: NativeExpressADView?, adError: AdError?) {
                            Jlog.e("信息流广告", adError)
                            adBaseCallBack.onError()
                        }

                        override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView?) {

                        }

                        override fun onVideoPageClose(nativeExpressADView: NativeExpressADView?) {

                        }

                        // Uses the nativeExpressADView field, not the adView argument, so it
                        // attaches whichever view the last load stored.
                        override fun onVideoCached(adView: NativeExpressADView) {

                            if (isPreloadVideo) {
                                frameLayout.addView(nativeExpressADView)
                                nativeExpressADView!!.render()
                            }
                        }
                    })
                    // Starts caching; the view is attached in onVideoCached instead of below.
                    if (isPreloadVideo) {
                        nativeExpressADView!!.preloadVideo()
                    }
                } else {
                    // Clearing the flag sends non-video ads through the immediate render below,
                    // and it stays false for later loads on this instance.
                    isPreloadVideo = false
                }
                // Taken for non-video ads and for video without preloading; the result arrives in
                // onRenderSuccess or onRenderFail.
                if (isPreloadVideo == false) {
                    frameLayout.addView(nativeExpressADView)//添加广告
                    nativeExpressADView!!.render()
                }
                Jlog.v("信息流广告", "onADLoaded")
            }

            override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                adBaseCallBack.onError()
                Jlog.v("信息流广告", "onRenderFail")
            }

            override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {
                adBaseCallBack.onRenderSuccess()
            }

            override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
                Jlog.v("信息流广告", "onADExposure")
            }

            override fun onADClicked(nativeExpressADView: NativeExpressADView?) {

            }

            // Clears and hides the container only if it still has children; an empty container
            // keeps its visibility.
            override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
                if (frameLayout.childCount > 0) {
                    frameLayout.removeAllViews()//移除广告
                    frameLayout.visibility = View.GONE
                }
            }

            override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {

            }

            override fun onNoAD(adError: AdError?) {

                // With a null adError the message reads null, a tab, then null.
                Jlog.e("信息流广告", adError?.errorCode.toString() + '\t' + adError?.errorMsg)
                adBaseCallBack.onError()
            }

            override fun onADOpenOverlay(nativeExpressADView: NativeExpressADView?) {
                Jlog.v("信息流广告", "onADOpenOverlay")
            }

            override fun onADCloseOverlay(nativeExpressADView: NativeExpressADView?) {
                Jlog.v("信息流广告", "onADCloseOverlay")
            }
        })

        // Video options are set before loadAD so they apply to this request.
        nativeExpressAD!!.setVideoOption(VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build())
        nativeExpressAD!!.setVideoPlayPolicy(1)
        // Starts the request; the listener then receives onADLoaded or onNoAD.
        nativeExpressAD!!.loadAD(1)
    }

    /**
     * Releases the current ad view; before any load it does nothing, and the field keeps its
     * reference afterwards.
     */
    override fun destroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView!!.destroy()
        }
    }

    /**
     * Each setter stores one value and returns the same Builder for chaining; margin defaults to
     * 0.
     */
    class Builder {

        internal var context: Context? = null
        internal var appId: String? = null
        internal var posId: String? = null
        internal var margin: Float = 0f

        fun setAppID(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setPosId(posId: String): Builder {
            this.posId = posId
            return this
        }

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setMargin(margin: Float): Builder {
            this.margin = margin
            return this
        }

        fun builder(): NativeImpl {
            return GdtNative(this)
        }
    }
}
