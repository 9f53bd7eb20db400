/*
 * Wraps the GDT rewarded-video SDK behind RewardVideoImpl; instances come only from Builder, which
 * collects the context, app ID and position ID. Each open call creates a new RewardVideoAD whose
 * listener turns SDK events into AdBaseCallBack calls. On load, the ad object is handed to the
 * caller through getRewardVideoAd, and showing it is done outside this class. The reward flag
 * links onReward to onADClose: closing counts as success only if the reward fired first, and any
 * SDK error reports onError.
 */
package com.oblalio.ziwansports.ad.gdt

import android.content.Context
import com.fenneto.loglib.Jlog
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.ad.impl.RewardVideoImpl

class GdtRewardVideo private constructor(builder: Builder) : RewardVideoImpl {

    private var rewardVideoAD: RewardVideoAD? = null
    private var adLoaded = false
    private var videoCached = false
    private var rewarded = false
    /**
     * The !! checks on context, appId and posId run at construction, so builder() throws
     * NullPointerException if any of them was never set.
     */
    private var mContext: Context = builder.context !!
    private val appId = builder.appId!!
    private val posId = builder.posId!!
    private var rewardAmount: Int = 0
    /**
     * A null or rejected extra becomes an empty string, so this field is never null.
     */
    private var extra: String = if (DataUtil.isNotEmpty(builder.extra)) builder.extra !! else ""

    override fun open(adBaseCallBack: AdBaseCallBack) {
        Jlog.v("激励视频鸭$appId\t$posId")
        // Each call replaces the previous ad instance, and the new listener reports to the
        // callback passed to this call.
        rewardVideoAD = RewardVideoAD(mContext, appId, posId, object : RewardVideoADListener {
            override fun onADExpose() {
                Jlog.v("激励视频鸭onADExpose")
            }

            override fun onADClick() {
                rewardVideoAD !!.exts
                Jlog.v("激励视频鸭onADClick")
            }

            override fun onVideoCached() {
                videoCached = true
                Jlog.v("激励视频鸭onVideoCached")
            }

            override fun onReward() {
                Jlog.v("激励视频鸭onReward")
                rewarded = true
            }

            // Closing is reported as success only if onReward fired beforehand.
            override fun onADClose() {
                Jlog.v("激励视频鸭onADClose")
                if (rewarded) adBaseCallBack.onSuccess() else adBaseCallBack.onError()
            }

            override fun onADLoad() {
                Jlog.v("激励视频鸭onADLoad")
                adLoaded = true
                // The first argument is null here, and the loaded RewardVideoAD goes out as the
                // second.
                adBaseCallBack.getRewardVideoAd(null, rewardVideoAD)
            }

            override fun onVideoComplete() {
                Jlog.v("激励视频鸭onVideoComplete")
            }

            // Load and playback failures both end here, and both map to the same onError as an
            // unrewarded close.
            override fun onError(adError: AdError?) {
                Jlog.e("激励视频鸭onError", adError)
                Jlog.v("激励视频鸭onError")
                adBaseCallBack.onError()
            }

            override fun onADShow() {
                Jlog.v("激励视频鸭onADShow")
                adBaseCallBack.onRenderSuccess()
            }
        })

        // The flags are reset before loadAD so a repeated open does not carry rewarded = true from
        // an earlier view into this ad's close.
        adLoaded = false
        videoCached = false
        rewarded = false
        rewardVideoAD !!.loadAD()
    }

    /**
     * The setters only store values; required fields are checked when builder() runs the private
     * constructor.
     */
    class Builder {
        internal var context: Context? = null
        internal var appId: String? = null
        internal var posId: String? = null
        internal var rewardAmount: Int = 0
        internal var extra: String? = null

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

        fun setRewardAmount(rewardAmount: Int): Builder {
            this.rewardAmount = rewardAmount
            return this
        }

        fun setExtra(extra: String?): Builder {
            this.extra = extra
            return this
        }

        fun builder(): RewardVideoImpl {
            return GdtRewardVideo(this)
        }
    }
}
