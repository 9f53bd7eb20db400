/*
 * Carries one phone-login result; tokens stay fixed while balances, binding flags and profile
 * fields are vars updated in place, and logined defaults to 1.
 */
package com.oblalio.ziwansports.bean

data class LoginPhoneBean(
    val access_token: String,
    val authorize_code: String,
    var balance_coin: String,
    var balance_money: String,
    val expires_in: Int,
    var is_bind_phone: Boolean,
    var is_bind_wechat: Boolean,
    val refresh_token: String,
    var user_id: String,
    val code: String,
    val is_reg: Int,
    var user_name: String,
    var user_header: String,
    var need_login: Boolean,
    var user_nick: String,
    val version: Int,
    var logined: Int =1

) {
    /**
     * Java code calls this as markBindWechat; it only overwrites is_bind_wechat.
     */
    @JvmName("markBindWechat") fun set_bind_wechat(bound: Boolean) { is_bind_wechat = bound }
}
