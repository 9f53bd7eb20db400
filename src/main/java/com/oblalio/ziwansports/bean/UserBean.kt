package com.oblalio.ziwansports.bean

/**
 * Reply of login_info: the balances and the user id.
 */
data class UserBean(
    val balance_coin: String,
    val balance_money: String,
    val user_id: String
)
