/*
 * Immutable five-field entry, shaped like UserShare but never equal to one.
 */
package com.oblalio.ziwansports.ui.guide.model

data class UserCash(
    val full: Boolean,
    val img_url: String,
    val note: String,
    val title: String,
    val url: String
)
