/*
 * Immutable ad position record that pairs an SDK position id with a system position id.
 */
package com.oblalio.ziwansports.bean

data class AdBean(val ad_type:Int, val application_id:Int, val position_name:String, val sdk_position_id:String, val sdk_type:String, val sys_position_id:Int)
