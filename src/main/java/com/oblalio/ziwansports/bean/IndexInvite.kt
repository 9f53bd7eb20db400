/*
 * Immutable holder of four Strings, compared field by field as a data class and shaped like
 * IndexDbs.
 */
package com.oblalio.ziwansports.bean

data class IndexInvite(
    val img_url: String,
    val note: String,
    val title: String,
    val url: String
)
