/*
 * Task record like ReceiveBean's task fields plus state; only status is mutable.
 */
package com.oblalio.ziwansports.bean

data class UploadStepBean(
        val log_id: Int,
        val parent_id: Int,
        val state: Int,
        var status: Int,
        val task_coin: Int,
        val task_double: Int,
        val task_id: Int
)
