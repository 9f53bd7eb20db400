/*
 * Callback contract that an ad loader reports to: ad shown, ad rendered and load failure, plus
 * hand-offs of a loaded reward video object and a WeakHandler.
 */
package com.oblalio.ziwansports.ad.callback

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.oblalio.ziwansports.handler.WeakHandler

interface AdBaseCallBack {
    fun onSuccess()

    fun onRenderSuccess()

    fun onError()

    fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?)

    fun getWeakHandler(handler: WeakHandler?)
}
