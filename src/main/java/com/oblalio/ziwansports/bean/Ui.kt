/*
 * Immutable record of IndexDbs and IndexInvite objects plus four strings, all required constructor
 * values.
 */
package com.oblalio.ziwansports.bean

data class Ui(
        val index_dbs: IndexDbs,
        val index_helpurl: String,
        val index_invite: IndexInvite,
        val menu_task: String,
        val qqgroupkey: String,
        val qqgrouplink: String
)
