/*
 * Gives the current display width and height in pixels from the resources' display metrics.
 */
package com.oblalio.ziwansports.utils

import android.content.Context

/**
 * 屏幕宽高 (px)
 */
object DisplayUtils {

    fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
