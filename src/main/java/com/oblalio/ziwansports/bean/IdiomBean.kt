/*
 * Immutable value holding one Int id and four Strings; data class equality and copy cover all five
 * fields.
 */
package com.oblalio.ziwansports.bean

data class IdiomBean(
    val idiom_id: Int,
    val idiom_text1: String,
    val idiom_text2: String,
    val idiom_opitions: String,
    val idiom_anwser: String
)
