/*
 * Data class with read-only fields that pairs a list of Random entries with one integer reftime.
 */
package com.oblalio.ziwansports.ui.main.model

data class GoBean(
    val random: List<Random>,
    val reftime: Int
)
