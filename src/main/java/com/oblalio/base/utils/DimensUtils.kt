/*
 * Converts between dp and px with the screen density, rounding to the nearest pixel.
 */
package com.oblalio.base.utils

import android.content.Context

/**
 * 类描述: dp 与 px 换算
 */
object DimensUtils {

    fun dip2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28
        // px.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun px2dip(context: Context, pxValue: Int): Int {
        return (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
