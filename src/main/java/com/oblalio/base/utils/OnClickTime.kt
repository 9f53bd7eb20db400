package com.oblalio.base.utils

/**
 * 类描述: 防止重复点击
 */
object OnClickTime {
    private var lastClickTime: Long = 0

    /**
     * True when called again 1 to 499 ms after the last accepted click. Only an accepted click
     * records the time.
     */
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        if (timeD in 1..499) {
            return true
        }
        lastClickTime = time
        return false
    }
}
