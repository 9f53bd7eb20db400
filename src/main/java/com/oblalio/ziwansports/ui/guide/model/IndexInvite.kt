/*
 * Its fields match IndexDbs one for one, yet the two types are distinct.
 */
package com.oblalio.ziwansports.ui.guide.model

data class IndexInvite(
        val full: Boolean,
        val img_url: String,
        val note: String,
        val title: String,
        val url: String
)
