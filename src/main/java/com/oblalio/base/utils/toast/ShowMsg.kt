/*
 * Places a toast on screen by mapping a ToastType to the matching Android Gravity with zero x and
 * y offsets, then shows it. ShowToast builds each toast and hands it here through the shared
 * instance, which keeps no state.
 */
package com.oblalio.base.utils.toast

import android.view.Gravity
import android.widget.Toast

class ShowMsg {
    fun show(toast: Toast, type: ToastType?) {
        // A null type or DEFAULT matches no branch and leaves the gravity the toast was created
        // with.
        when (type) {
            ToastType.TOP -> toast.setGravity(Gravity.TOP, 0, 0)
            ToastType.BOTTOM -> toast.setGravity(Gravity.BOTTOM, 0, 0)
            ToastType.LEFT -> toast.setGravity(Gravity.LEFT, 0, 0)
            ToastType.RIGHT -> toast.setGravity(Gravity.RIGHT, 0, 0)
            ToastType.CENTER -> toast.setGravity(Gravity.CENTER, 0, 0)
            ToastType.CENTER_HORIZONTAL -> toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0)
            ToastType.CENTER_VERTICAL -> toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            ToastType.FILL_HORIZONTAL -> toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0)
            ToastType.FILL_VERTICAL -> toast.setGravity(Gravity.FILL_VERTICAL, 0, 0)
            else -> {}
        }
        toast.show()
    }

    companion object {
        private var instance: ShowMsg? = null

        /**
         * Lazily creates the single instance; the second null check inside the lock stops two
         * threads that both saw null from each creating one.
         */
        fun getInstance(): ShowMsg {
            if (null == instance) {
                synchronized(ShowMsg::class.java) {
                    if (null == instance) {
                        instance = ShowMsg()
                    }
                }
            }
            return instance!!
        }
    }
}
