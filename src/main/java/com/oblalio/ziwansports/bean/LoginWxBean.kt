/*
 * Holds a WeChat login reply's tokens, openid, unionid and scope, all read-only.
 */
package com.oblalio.ziwansports.bean

data class LoginWxBean(
    val access_token: String,
    val expires_in: Int,
    val openid: String,
    val refresh_token: String,
    val scope: String,
    val unionid: String
)
