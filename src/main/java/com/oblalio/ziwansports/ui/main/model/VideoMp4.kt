/*
 * Video source whose height, width and videoTime are all Strings, so numeric use needs parsing.
 */
package com.oblalio.ziwansports.ui.main.model

data class VideoMp4(
    val height: String,
    val src: String,
    val videoTime: String,
    val width: String
)
