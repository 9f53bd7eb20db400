/*
 * Immutable holder of a user's tokens, balances and profile; its generated equality compares all
 * eleven non-nullable fields.
 */
package com.oblalio.ziwansports.ui.guide.model

data class User(
    val access_token: String,
    val balance_coin: String,
    val balance_money: Double,
    val expires_in: Int,
    val is_reg: Int,
    val need_login: Boolean,
    val refresh_token: String,
    val user_header: String,
    val user_id: String,
    val user_nick: String,
    val version: Int
)
