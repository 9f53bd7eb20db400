/*
 * Holds update details: a force flag, note text, a URL and an integer version.
 */
package com.oblalio.ziwansports.ui.guide.model

data class Update(
    val force: Boolean,
    val note: String,
    val url: String,
    val version: Int
)
