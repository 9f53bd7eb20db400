/*
 * Immutable ad application config holding a string id, a name and a type.
 */
package com.oblalio.ziwansports.bean

data class Adconfig(val application_id:String, val application_name:String, val type:String)
