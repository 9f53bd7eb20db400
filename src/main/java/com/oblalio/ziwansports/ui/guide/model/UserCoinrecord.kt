/*
 * Immutable entry holding title, note, image url, url and a full flag.
 */
package com.oblalio.ziwansports.ui.guide.model

data class UserCoinrecord(
    val full: Boolean,
    val img_url: String,
    val note: String,
    val title: String,
    val url: String
)
