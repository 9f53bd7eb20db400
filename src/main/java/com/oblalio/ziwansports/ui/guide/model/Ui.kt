/*
 * Groups display settings into one immutable value: page URLs, the group link and key, menu text,
 * and two visibility flags.
 */
package com.oblalio.ziwansports.ui.guide.model

/**
 * No field has a default or accepts null, so every value, including the four nested objects, must
 * be supplied.
 */
data class Ui(
    val about_url: String,
    val agreement_url: String,
    val cash_url: String,
    val coinrecord_url: String,
    val feedback_url: String,
    val index_dbs: IndexDbs,
    val index_helpurl: String,
    val index_invite: IndexInvite,
    val menu_task: String,
    val privacy_url: String,
    val qqgroupkey: String,
    val qqgrouplink: String,
    val show_coin: Boolean,
    val show_share: Boolean,
    val steprecord_url: String,
    val user_cash: UserCash,
    val user_coinrecord: UserCoinrecord,
    val user_share: UserShare
)
