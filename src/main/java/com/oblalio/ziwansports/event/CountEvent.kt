package com.oblalio.ziwansports.event

data class CountEvent(var countNotify:Boolean,var pause:Boolean=false)
