/*
 * Factory contract that returns a handle for each ad kind, plus a destroy call of its own.
 */
package com.oblalio.ziwansports.ad.impl

interface OptionImpl {
    fun openRewardVideo(rewardAmount: Int, extra: String?): RewardVideoImpl
    fun openBanner(margin: Float): BannerImpl
    fun openNativeBanner(margin: Float): NativeImpl
    fun openSplash(): SplashImpl
    fun destroy()
}
