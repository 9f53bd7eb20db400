/*
 * Describes one navigation entry: icon, icon_active, show flag, tite, type and url.
 */
package com.oblalio.ziwansports.ui.guide.model

data class Nav1(
        val icon: String,
        val icon_active: String,
        val show: Boolean,
        val tite: String,
        val type: String,
        val url: String
)
