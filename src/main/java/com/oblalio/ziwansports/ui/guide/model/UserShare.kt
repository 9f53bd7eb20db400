/*
 * Same five non-null fields as UserCash; generated copy() builds changed instances.
 */
package com.oblalio.ziwansports.ui.guide.model

data class UserShare(
    val full: Boolean,
    val img_url: String,
    val note: String,
    val title: String,
    val url: String
)
