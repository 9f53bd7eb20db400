/*
 * Pairs a String key k with an Int value v.
 */
package com.oblalio.ziwansports.ui.body.model

data class SetpDict(
    val k: String,
    val v: Int
)
