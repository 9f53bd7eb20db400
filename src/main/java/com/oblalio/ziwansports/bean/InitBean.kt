/*
 * Immutable aggregate of an Adconfig list plus one Adlist, Ui and Update value, all non-null.
 */
package com.oblalio.ziwansports.bean

data class InitBean(
    val adconfig: List<Adconfig>,
    val adlist: Adlist,
    val ui: Ui,
    val update: Update
)
