/*
 * Loads a banner express ad through a TTAdNative, renders the first ad returned, and places its
 * view into a caller's FrameLayout. Configuration comes from the nested Builder; its context, code
 * ID and TTAdNative must be set, or the init block's !! assertions throw. show() builds the AdSlot
 * and requests ads. When they load, bindAdListener attaches the interaction and dislike listeners,
 * and a download listener for download-type ads, before render() runs. mTTAd keeps the loaded ad
 * so that destroy() can release it; destroy() does nothing if no ad has loaded.
 */
package com.oblalio.ziwansports.ad.csj

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.fenneto.loglib.Jlog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.xw.bbsj.R
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.DimensUtils
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.ad.impl.BannerImpl

class CsjBanner private constructor(builder: Builder) : BannerImpl {

    /**
     * Becomes true on the first download progress report and is never reset in this class.
     */
    private var mHasShowDownloadActive: Boolean = false
    private var mTTAd: TTNativeExpressAd? = null
    private var startTime: Long = 0
    private var mContext: Context? = null
    private val codeID: String
    private var mTTAdNative: TTAdNative
    /**
     * Horizontal margin in the same unit as the px2dip result; it is subtracted from both sides
     * when sizing the express view.
     */
    private var margin: Float = 0f
    /**
     * Optional view that is made visible only after a banner renders successfully.
     */
    private var skipView: View? = null

    /**
     * The !! checks throw NullPointerException inside Builder.builder() if setContext, setCodeID
     * or setAdNative was never called. margin defaults to 0 and skipView may stay null.
     */
    init {
        mContext = builder.context!!
        codeID = builder.codeID!!
        mTTAdNative = builder.mTTAdNative!!
        margin = builder.margin
        skipView = builder.skipView
    }

    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {
        // The width is the px2dip value of the display width minus margin on each side; a px2dip
        // result of 360 with a margin of 16 gives 328. The height is the length240 dimension
        // resource as returned by getDimension. Three ads are requested, but only the first is
        // used.
        val adSlot = AdSlot.Builder()
                .setCodeId(codeID)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(DimensUtils.px2dip(mContext!!, DeviceInfo.display.x) - 2 * this.margin, mContext!!.resources.getDimension(R.dimen.length240))
                .setImageAcceptedSize(600, 300)
                .build()

        mTTAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {

            // A load failure is only logged and the container is emptied; adBaseCallBack is not
            // notified here.
            override fun onError(code: Int, message: String) {
                Jlog.v("广告", code.toString() + message)
                frameLayout.removeAllViews()
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // A null or empty list returns without touching the container or the callback.
                if (ads == null || ads.isEmpty()) {
                    return
                }

                // Listeners are bound before render() so that the render and show callbacks reach
                // them.
                mTTAd = ads[0]
                bindAdListener(frameLayout, mTTAd!!, adBaseCallBack)
                startTime = System.currentTimeMillis()
                mTTAd!!.render()
            }

        })
    }

    /**
     * Maps the SDK callbacks onto the container and adBaseCallBack: onAdShow goes to onSuccess and
     * onRenderSuccess goes to onRenderSuccess. The dislike callback casts mContext to Activity, so
     * the builder's context must be an Activity, or a ClassCastException is thrown here.
     */
    private fun bindAdListener(frameLayout: FrameLayout, ad: TTNativeExpressAd, adBaseCallBack: AdBaseCallBack) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                Jlog.v("广告", "广告被点击")
            }

            override fun onAdShow(view: View, type: Int) {
                Jlog.v("广告", "广告展示")
                adBaseCallBack.onSuccess()
            }

            // A render failure is only logged; the container keeps its previous content and the
            // callback is not told.
            override fun onRenderFail(view: View, msg: String, code: Int) {
                Jlog.e("广告", "$msg code:$code")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Jlog.e("广告", "渲染成功")
                // Clearing first means that repeated renders replace the old banner instead of
                // stacking views.
                frameLayout.removeAllViews()
                frameLayout.addView(view)
                frameLayout.setVisibility(View.VISIBLE)
                if (skipView != null) {
                    skipView?.visibility = View.VISIBLE
                }
                adBaseCallBack.onRenderSuccess()
            }
        })

        //dislike设置
        ad.setDislikeCallback(mContext as Activity, object : TTAdDislike.DislikeInteractionCallback {
            // Picking any dislike reason removes the banner from the container.
            override fun onSelected(position: Int, value: String) {
                frameLayout.removeAllViews()
            }

            override fun onCancel() {}
        })
        // 4: download-type ad; only those get a download listener
        if (ad.interactionType != 4) {
            return
        }
        //可选，下载监听设置
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {
                Jlog.v("广告", "点击开始下载")
            }

            // Only the first progress report changes state; later ones leave the flag true.
            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true
                }
            }

            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            }

            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            }

            override fun onInstalled(fileName: String, appName: String) {
            }
        })
    }

    /**
     * mTTAd is not cleared afterwards; a later show() overwrites it when new ads load.
     */
    override fun destroy() {
        if (mTTAd != null) {
            mTTAd!!.destroy()
        }
    }

    /**
     * Holds settings until builder() constructs the CsjBanner; every setter returns the same
     * Builder for chaining.
     */
    class Builder {

        internal var context: Context? = null
        internal var mTTAdNative: TTAdNative? = null
        internal var codeID: String? = null
        internal var margin: Float = 0f
        internal var skipView: View? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdNative(ttAdNative: TTAdNative): Builder {
            mTTAdNative = ttAdNative
            return this
        }

        fun setCodeID(codeID: String): Builder {
            this.codeID = codeID
            return this
        }

        fun setMargin(margin: Float): Builder {
            this.margin = margin
            return this
        }

        fun setSkipView(skipView: View?): Builder {
            this.skipView = skipView
            return this
        }

        fun builder(): BannerImpl {
            return CsjBanner(this)
        }
    }
}
