/*
 * Immutable value holder for an ad application's ID, name and type.
 */
package com.oblalio.ziwansports.ui.guide.model

data class Adconfig(
    val application_id: String,
    val application_name: String,
    val type: String
)
