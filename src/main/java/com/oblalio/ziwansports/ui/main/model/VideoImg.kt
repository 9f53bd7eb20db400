/*
 * Image source string with integer width and height, unlike VideoMp4, whose sizes are Strings.
 */
package com.oblalio.ziwansports.ui.main.model

data class VideoImg(
    val imgheight: Int,
    val imgwidth: Int,
    val src: String
)
