/*
 * An event carrying three counting flags, each false by default.
 */
package com.oblalio.ziwansports.event

data class CountEvent(var countNotify:Boolean=false,var pause:Boolean=false,var isDone:Boolean=false)
