/*
 * Loads a rewarded video ad through the TTAdNative SDK and reports each stage to an
 * AdBaseCallBack. A Builder collects the context, ad native, code ID, reward amount and extra
 * string, then creates the instance. open() builds an AdSlot and starts an asynchronous load. On
 * success it attaches an interaction listener and a download listener, then hands the loaded ad to
 * the caller. The mRewardVerified flag is reset on each load and set by onRewardVerify, and it
 * decides at close whether onSuccess or onError fires.
 */
package com.oblalio.ziwansports.ad.csj

import android.content.Context

import com.fenneto.loglib.Jlog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.DimensUtils
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.ad.impl.RewardVideoImpl
import com.oblalio.ziwansports.info.UserInfo

/**
 * @Description: 激励视频
 */
class CsjRewardVideo private constructor(builder: Builder): RewardVideoImpl{

    /**
     * Context, code ID and ad native are read with !!, so construction throws a
     * NullPointerException if the matching Builder setter was never called.
     */
    private var mContext:Context = builder.context!!
    private val codeID:String = builder.codeID!!
    private var mTTAdNative: TTAdNative = builder.mTTAdNative!!
    /**
     * When DataUtil.isNotEmpty rejects builder.extra, an empty string is sent as the media extra
     * instead.
     */
    private var extra:String = if (DataUtil.isNotEmpty(builder.extra)) builder.extra!! else ""
    /**
     * Stays 0 when setRewardAmount was not called on the Builder.
     */
    private var rewardAmount:Int = builder.rewardAmount

    /**
     * Stays null until the first successful load, and each later load replaces it.
     */
    var mttRewardVideoAd:TTRewardVideoAd? = null
    /**
     * Limits the "downloading" log to once per download, until onIdle clears it.
     */
    var mHasShowDownloadActive = false
    /**
     * Holds the last verdict from onRewardVerify, and onAdClose reads it to pick success or
     * failure.
     */
    private var mRewardVerified = false

    override fun open(adBaseCallBack: AdBaseCallBack) {
        Jlog.d("激励视频","进入视频")
        val slot:AdSlot = AdSlot.Builder()
            .setCodeId(codeID) //广告位id
            .setSupportDeepLink(true)
            .setImageAcceptedSize(
                DimensUtils.px2dip(mContext,DeviceInfo.display.x), DimensUtils.px2dip(
                    mContext,DeviceInfo.display.y))
            .setRewardName("翻倍") //奖励的名称
            .setRewardAmount(rewardAmount)
            .setUserID(UserInfo.userId)
            .setMediaExtra(extra) //附加参数，可选
            .setOrientation(1) //必填参数，期望视频的播放方向：1为垂直方向，2为水平方向
            .build()
        // The load runs asynchronously, so open returns before either listener method runs.
        mTTAdNative.loadRewardVideoAd(slot,object :TTAdNative.RewardVideoAdListener{
            override fun onError(code: Int, message: String) {
                Jlog.e("激励广告","$code$message")
                adBaseCallBack.onError()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                this@CsjRewardVideo.mttRewardVideoAd = ad
                // Reset so that a verification left over from an earlier ad cannot count as a
                // reward for this one.
                mRewardVerified = false
                mttRewardVideoAd!!.setRewardAdInteractionListener(object :TTRewardVideoAd.RewardAdInteractionListener{
                    override fun onAdShow() {
                        Jlog.d("激励广告","视频广告展示回调")
                        // Render success is signalled when the ad is actually shown, not when it
                        // finishes loading.
                        adBaseCallBack.onRenderSuccess()

                    }

                    override fun onAdVideoBarClick() {
                        Jlog.d("激励广告","广告的下载bar点击回调")
                    }

                    override fun onAdClose() {
                        Jlog.d("激励广告","视频关闭")
                        // If the ad closes before onRewardVerify has reported true, the caller
                        // gets onError, the same signal used for load and playback failures.
                        if (mRewardVerified) {
                            adBaseCallBack.onSuccess()
                        } else {
                            adBaseCallBack.onError()
                        }
                    }

                    override fun onVideoComplete() {
                        Jlog.d("激励广告","视频播放完成回调")

                    }

                    override fun onVideoError() {
                        Jlog.e("激励广告","视频广告播放失败")
                        adBaseCallBack.onError()
                    }

                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                        Jlog.d("激励广告","$rewardVerify\t$rewardAmount\t$rewardName")
                        // A later onRewardVerify call overwrites an earlier one, so the value seen
                        // at close is the last one received.
                        mRewardVerified = rewardVerify
                    }

                    override fun onSkippedVideo() {

                    }

                })
                mttRewardVideoAd?.setDownloadListener(object :TTAppDownloadListener{
                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String,
                                                  appName: String
                    ) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true
                            Jlog.d("激励广告","下载中，点击下载区域暂停")
                        }
                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String,
                                                  appName: String
                    ) {
                        Jlog.d("激励广告","下载暂停，点击下载区域继续")
                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String,
                                                  appName: String
                    ) {
                        Jlog.d("激励广告","下载失败，点击下载区域重新下载")
                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                        Jlog.d("激励广告","下载完成，点击下载区域重新下载")
                    }

                    override fun onIdle() {
                        // Clearing the flag lets the next active download log its message again.
                        mHasShowDownloadActive = false
                    }

                    override fun onInstalled(fileName: String, appName: String) {
                        Jlog.d("激励广告","安装完成，点击下载区域打开")
                    }

                })
                // The ad goes to the caller with null as the second argument, and nothing in this
                // class displays it.
                adBaseCallBack.getRewardVideoAd(mttRewardVideoAd,null)

            }

            override fun onRewardVideoCached() {

            }

        })
    }


    /**
     * The fields are internal so the private constructor can read them directly, and each setter
     * returns this for chaining.
     */
    class Builder{

        internal var context:Context? = null
        internal var mTTAdNative:TTAdNative? = null
        internal var codeID:String? = null
        internal var rewardAmount:Int = 0
        internal var extra:String? = null

        fun setContext(context:Context): Builder {
            this.context = context
            return this
        }

        fun setAdNative(ttAdNative: TTAdNative): Builder {
            this.mTTAdNative = ttAdNative
            return this
        }

        fun setCodeID(codeID:String): Builder {
            this.codeID = codeID
            return this
        }

        fun setRewardAmount(rewardAmount:Int): Builder {
            this.rewardAmount = rewardAmount
            return this
        }

        fun setExtra(extra:String?): Builder {
            this.extra = extra
            return this
        }

        /**
         * Each call creates a new instance from the Builder's current field values.
         */
        fun builder():RewardVideoImpl{
            return CsjRewardVideo(this)
        }
    }
}
