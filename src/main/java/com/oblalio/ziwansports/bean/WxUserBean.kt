package com.oblalio.ziwansports.bean

/**
 * WeChat user profile (sns/userinfo).
 */
data class WxUserBean(
    val openid: String,
    val nickname: String,
    val headimgurl: String
)
