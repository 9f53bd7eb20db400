/*
 * Acts as a factory for one ad code ID. Its constructor turns the builder's TTAdManager into a
 * single TTAdNative, which every splash, native, banner and reward-video object it opens shares.
 * Each open call builds a fresh object and keeps it in a field, overwriting the earlier one
 * without destroying it. destroy() then reaches only the latest object of each kind.
 */
package com.oblalio.ziwansports.ad.csj

import android.content.Context
import android.view.View

import com.fenneto.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.oblalio.ziwansports.ad.impl.BannerImpl
import com.oblalio.ziwansports.ad.impl.NativeImpl
import com.oblalio.ziwansports.ad.impl.OptionImpl
import com.oblalio.ziwansports.ad.impl.RewardVideoImpl
import com.oblalio.ziwansports.ad.impl.SplashImpl

class CsjOption private constructor(builder: Builder) : OptionImpl {
    private val context: Context
    private val ttAdNative: TTAdNative
    private val codeID: String
    private var skipView: View? = null
    private var splashImpl: SplashImpl? = null
    private var rewardVideoImpl: RewardVideoImpl? = null
    private var nativeImpl: NativeImpl? = null
    private var bannerImpl: BannerImpl? = null

    /**
     * Context, manager and code ID are force-unwrapped, so missing values fail at construction;
     * createAdNative runs once here, not per ad.
     */
    init {
        this.context = builder.context!!
        this.ttAdNative = builder.ttAdManager!!.createAdNative(context)
        this.codeID = builder.adCodeId!!
        this.skipView = builder.skipView
    }

    override fun openSplash(): SplashImpl {
        // A splash gets no skip view or margin, only the context, native and code ID.
        splashImpl =
            CsjSplash.Builder().setContext(context).setAdNative(ttAdNative).setCodeID(codeID).builder()
        return splashImpl!!
    }

    /**
     * The margin is subtracted from each side of the ad width inside CsjNative.show().
     */
    override fun openNativeBanner(margin: Float): NativeImpl {
        nativeImpl = CsjNative.Builder()
            .setContext(context)
            .setAdNative(ttAdNative)
            .setCodeID(codeID)
            .setMargin(margin)
            .setSkipView(skipView)
            .builder()
        return nativeImpl!!

    }

    override fun openBanner(margin: Float): BannerImpl {
        bannerImpl = CsjBanner.Builder()
            .setContext(context)
            .setAdNative(ttAdNative)
            .setCodeID(codeID)
            .setSkipView(skipView)
            .setMargin(margin)
            .builder()
        return bannerImpl!!

    }

    /**
     * The reward amount and extra are passed through unchanged to the reward-video builder.
     */
    override fun openRewardVideo(rewardAmount: Int, extra: String?): RewardVideoImpl {
        rewardVideoImpl = CsjRewardVideo.Builder()
            .setContext(context)
            .setAdNative(ttAdNative)
            .setCodeID(codeID)
            .setRewardAmount(rewardAmount)
            .setExtra(extra)
            .builder()
        return rewardVideoImpl!!

    }

    /**
     * Native and banner objects have destroy() called on them, while splash and reward-video
     * references are only set to null. Calling this twice is harmless because each field is null
     * after the first call.
     */
    override fun destroy() {
        if (splashImpl != null) {
            splashImpl = null
        }
        if (nativeImpl != null) {
            Jlog.v("广告销毁")
            nativeImpl!!.destroy()
            nativeImpl = null
        }
        if (bannerImpl != null) {
            bannerImpl!!.destroy()
            bannerImpl = null
        }
        if (rewardVideoImpl != null) {
            rewardVideoImpl = null
        }
    }

    /**
     * Collects the inputs for CsjOption; skipView is optional, while the other three must be set
     * before builder().
     */
    class Builder {
        internal var context: Context? = null
        internal var ttAdManager: TTAdManager? = null
        internal var adCodeId: String? = null
        internal var skipView: View? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdManager(ttAdManager: TTAdManager): Builder {
            this.ttAdManager = ttAdManager
            return this
        }

        fun setAdCodeId(codeID: String): Builder {
            this.adCodeId = codeID
            return this
        }

        fun setSkipView(skipView: View?): Builder {
            this.skipView = skipView
            return this
        }

        fun builder(): OptionImpl {
            return CsjOption(this)
        }
    }
}
