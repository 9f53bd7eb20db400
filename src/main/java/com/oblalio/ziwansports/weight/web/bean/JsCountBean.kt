/*
 * Holds a callback name, a title and a list of Option entries.
 */
package com.oblalio.ziwansports.weight.web.bean

data class JsCountBean(
    val callback: String,
    val options: List<Option>,
    val title: String
)
