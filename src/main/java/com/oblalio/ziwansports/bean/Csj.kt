/*
 * Ad position record for the csj list, with the same fields as Gdt.
 */
package com.oblalio.ziwansports.bean

data class Csj(val application_id:Int, val position_name:String, val sdk_position_id:String, val sys_position_id:Int)
