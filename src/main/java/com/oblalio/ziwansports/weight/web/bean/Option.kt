/*
 * Holds two immutable strings, k and v, in a data class.
 */
package com.oblalio.ziwansports.weight.web.bean

data class Option(
    val k: String,
    val v: String
)
