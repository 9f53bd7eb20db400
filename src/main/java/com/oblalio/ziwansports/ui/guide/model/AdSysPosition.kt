/*
 * Immutable value holder for one ad position's type, name, note, sort order and status.
 */
package com.oblalio.ziwansports.ui.guide.model

data class AdSysPosition(
    val ad_type: Int,
    val position_name: String,
    val position_note: String,
    val position_type: Int,
    val sort: Int,
    val status: Int,
    val sys_position_id: Int
)
