/*
 * Loads one native express ad into a caller-supplied FrameLayout and forwards the outcome to an
 * AdBaseCallBack. A Builder gathers the context, code ID, TTAdNative, margin and skip view, and
 * the private constructor copies them in. show() builds an AdSlot and requests ads. The first
 * returned ad gets its listeners bound and is then rendered, and only a successful render puts its
 * view into the layout. mTTAd keeps the most recently loaded ad so that destroy() can release it.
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
import com.oblalio.ziwansports.ad.impl.NativeImpl

class CsjNative private constructor(builder: Builder) : NativeImpl {
    private val codeID: String
    private var mContext: Context
    private var mTTAdNative: TTAdNative
    private var margin: Float = 0f
    private var skipView: View? = null
    private var mTTAd: TTNativeExpressAd? = null

    /**
     * The context, code ID and TTAdNative are force-unwrapped, so building without any of them
     * throws a NullPointerException at construction.
     */
    init {
        this.mContext = builder.context!!
        this.codeID = builder.codeID!!
        this.mTTAdNative = builder.mTTAdNative!!
        this.margin = builder.margin
        this.skipView = builder.skipView
    }

    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {
        Jlog.v("广告", "调用$codeID")
        // Width is the screen width passed through DimensUtils.px2dip, less the margin on each
        // side; if that gives 360 and margin is 10, the accepted width is 340.
        val mExpressViewWidth = DimensUtils.px2dip(mContext, DeviceInfo.display.x).toFloat() - margin * 2
        val mExpressViewHeight = mContext.resources.getDimension(R.dimen.length220)
        // Truncated to whole numbers because setImageAcceptedSize takes Ints; 340.7 becomes 340.
        val width = mExpressViewWidth.toInt()
        val height = mExpressViewHeight.toInt()
        val adSlot = AdSlot.Builder()
            .setCodeId(codeID)
            .setSupportDeepLink(true)
            .setAdCount(3)
            .setExpressViewAcceptedSize(mExpressViewWidth, mExpressViewHeight)
            .setImageAcceptedSize(width, height)
            .build()
        mTTAdNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(i: Int, s: String?) {
                Jlog.v("广告", "$i\t$s")
                // Clearing the layout on a load error removes whatever ad view an earlier show()
                // left there.
                frameLayout.removeAllViews()
                adBaseCallBack.onError()
            }

            override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?) {
                // A null or empty list gives no callback at all, so the caller hears neither
                // success nor error.
                if (list != null && list.size != 0) {
                    Jlog.v("广告")
                    mTTAd = list[0]
                    // Listeners are bound before render() so that the render result callbacks are
                    // not missed.
                    bindAdListener(frameLayout, mTTAd!!, adBaseCallBack)
                    mTTAd!!.render()
                }

            }
        })
    }

    private fun bindAdListener(frameLayout: FrameLayout, ad: TTNativeExpressAd, adBaseCallBack: AdBaseCallBack) {
        Jlog.v()
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, i: Int) {
                Jlog.v("广告", "广告被点击")
            }

            // onSuccess fires on exposure, after onRenderSuccess has already placed the view.
            override fun onAdShow(view: View?, i: Int) {
                Jlog.v("广告展示")
                adBaseCallBack.onSuccess()
            }

            override fun onRenderFail(view: View?, s: String?, i: Int) {
                Jlog.v("广告", s as Any)
                Jlog.v("广告", i)
                adBaseCallBack.onError()
            }

            // Only here does the ad view enter the layout: old children are removed first, so at
            // most one ad view is shown.
            override fun onRenderSuccess(view: View?, v: Float, v1: Float) {
                Jlog.v("广告", "渲染成功")
                frameLayout.removeAllViews()
                frameLayout.addView(view)
                frameLayout.visibility = View.VISIBLE
                adBaseCallBack.onRenderSuccess()
            }
        })
        // The context must be an Activity, or this cast throws ClassCastException.
        ad.setDislikeCallback(mContext as Activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(i: Int, s: String) {
                // Picking any dislike reason removes the ad from the layout; cancelling leaves it
                // showing.
                frameLayout.removeAllViews()
            }

            override fun onCancel() {

            }
        })
        // Only download-type ads (interaction type 4) get a download listener
        if (ad.interactionType != 4) {
            return
        }
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {

            }

            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {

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
     * Releases only the ad from the latest successful load; if none loaded, nothing happens.
     */
    override fun destroy() {
        if (mTTAd != null) {
            mTTAd!!.destroy()
        }
    }

    class Builder {
        internal var context: Context? = null
        internal var codeID: String? = null
        internal var mTTAdNative: TTAdNative? = null
        internal var margin: Float = 0f
        internal var skipView: View? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdNative(ttAdNative: TTAdNative): Builder {
            this.mTTAdNative = ttAdNative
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

        /**
         * Each call constructs a new CsjNative from the builder's current values.
         */
        fun builder(): NativeImpl {
            return CsjNative(this)
        }
    }
}
