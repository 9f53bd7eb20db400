/*
 * Declares a single callback hook that is handed a touch MotionEvent.
 */
package com.oblalio.ziwansports.weight.web

import android.view.MotionEvent

interface BaseCallBack {
    fun onInterceptTouchEvent(ev: MotionEvent)
}
