/*
 * Carries one entry's title, note, image URL, link URL and full flag.
 */
package com.oblalio.ziwansports.ui.guide.model

data class IndexDbs(
        val full: Boolean,
        val img_url: String,
        val note: String,
        val title: String,
        val url: String
)
