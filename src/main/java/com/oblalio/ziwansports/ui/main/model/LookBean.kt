/*
 * Data class with read-only fields that holds one item's text fields plus a nested VideoImg and
 * VideoMp4.
 */
package com.oblalio.ziwansports.ui.main.model

/**
 * Counts such as commentnum, playcount and zan are Strings, so any arithmetic on them needs
 * parsing first.
 */
data class LookBean(
    val commentnum: String,
    val ishot: String,
    val playcount: String,
    val publishtime: String,
    val recommendtype: String,
    val rowkey: String,
    val source: String,
    val title: String,
    val ufr: String,
    val url: String,
    val username: String,
    val userpic: String,
    val video_img: VideoImg,
    val video_mp4: VideoMp4,
    val zan: String
)
