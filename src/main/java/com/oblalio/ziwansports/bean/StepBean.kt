/*
 * One step record; count and time can change, the date cannot.
 */
package com.oblalio.ziwansports.bean

data class StepBean(
        var step_count: Int,
        val step_date: String,
        var step_time: Int
)
