/*
 * Immutable value holder: five strings and one Boolean, compared by value.
 */
package com.oblalio.ziwansports.ui.guide.model

data class Nav4(
    val icon: String,
    val icon_active: String,
    val show: Boolean,
    val tite: String,
    val type: String,
    val url: String
)
