/*
 * Behaves as a plain FrameLayout, except that each touch event it dispatches first tells its
 * parent chain that interception is allowed again; it can also hold one BaseCallBack.
 */
package com.oblalio.ziwansports.weight.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class BaseFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    /**
     * Stays null until setCallBack is called.
     */
    private var baseCallBack: BaseCallBack? = null


    fun setCallBack(baseCallBack: BaseCallBack) {
        this.baseCallBack = baseCallBack
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Passing false on every event undoes any earlier disallow request, so ancestors may take
        // over the gesture.
        parent.requestDisallowInterceptTouchEvent(false)
        return super.dispatchTouchEvent(ev)
    }
}
