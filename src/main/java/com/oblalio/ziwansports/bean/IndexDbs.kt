/*
 * Immutable holder of four Strings, with the same fields as IndexInvite but a separate type, so
 * the two aren't interchangeable.
 */
package com.oblalio.ziwansports.bean

data class IndexDbs(
    val img_url: String,
    val note: String,
    val title: String,
    val url: String
)
