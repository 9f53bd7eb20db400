package com.oblalio.ziwansports.ad

/**
 * Named ad placements, such as splash, the main-page bottom banner and double gold.
 */
enum class AdType {
    AD_BING_WX,//绑定微信
    AD_SPLASH,//开屏
    AD_BIND_PHONE,//绑定手机
    AD_RECEIVE_GOLD,//领取金币
    AD_MAIN_BOTTOM,//主页底部广告条
    AD_DOUBLE_GOLD//双倍金币
}
