/*
 * A grid layout manager that catches IndexOutOfBoundsException from horizontal scrolling and turns
 * off predictive item animations.
 */
package com.oblalio.ziwansports.weight

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.loglib.Jlog

class MyGridLayoutManager : GridLayoutManager {
    constructor(context: Context, spanCount: Int)
            : super(context, spanCount)

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Jlog.e("scrollHorizontallyBy, IndexOutOfBoundsException")
        }
        // After a caught exception it reports zero pixels scrolled, so RecyclerView treats the
        // scroll as having moved nothing.
        return 0
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
