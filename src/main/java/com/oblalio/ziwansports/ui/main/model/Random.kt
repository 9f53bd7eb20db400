/*
 * Data class of four integer fields and a Boolean status, with equality and copy based on all
 * five.
 */
package com.oblalio.ziwansports.ui.main.model

data class Random(
    val cion_num: Int,
    val double: Int,
    val exchange: Int,
    val status: Boolean,
    val task_id: Int
)
