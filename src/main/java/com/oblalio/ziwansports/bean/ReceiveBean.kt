/*
 * Immutable record of eight integer ids, counts and codes plus one string; data class gives value
 * equality.
 */
package com.oblalio.ziwansports.bean

data class ReceiveBean(
        val coin_sys_position_id: Int,
        val double_sys_position_id: Int,
        val log_id: Int,
        val parent_id: Int,
        val status: Int,
        val task_coin: Int,
        val task_double: Int,
        val task_id: Int,
        val video_extra: String,
        val video_sys_position_id: Int
)
