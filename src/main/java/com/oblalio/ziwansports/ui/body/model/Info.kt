/*
 * Holds sex, age, height, weight and count, each kept as a String.
 */
package com.oblalio.ziwansports.ui.body.model

data class Info(
    val sex: String,
    val age: String,
    val height: String,
    val weight: String,
    val count: String
)
