/*
 * Shows short text messages, either as plain system toasts or built from the comm_toast layout
 * with an optional background drawable behind the text. Each public show method resolves its text
 * and calls time(). It drops the request only when the call falls within two seconds of the last
 * recorded showing and the text equals the one kept in msg. Otherwise it cancels the current
 * toast, builds a new one and lets ShowMsg place and show it.
 */
package com.oblalio.base.utils.toast

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.oblalio.base.R

class ShowToast {
    /**
     * Context for every toast and string lookup; with the shared instance it is the one from the
     * first getInstance call.
     */
    private val mContext: Context
    /**
     * The toast built most recently; cancel() acts on it and each builder replaces it.
     */
    private var toast: Toast? = null
    /**
     * Text of the last request, whether it was shown or dropped; the next request is compared
     * against it.
     */
    private var msg: String? = null

    private constructor(context: Context) {
        mContext = context
    }

    @SuppressLint("ShowToast")
    private fun toast(msg: Any): ShowMsg {
        // Hides the previous toast so the new one replaces it instead of queuing behind it.
        cancel()
        toast = Toast.makeText(
            mContext,
            msg.toString(),
            Toast.LENGTH_LONG
        )
        return ShowMsg.getInstance()
    }

    private fun customizeToast(msg: Any): ShowMsg {
        cancel()
        toast = Toast(mContext)
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.comm_toast, null)
        val textView = view.findViewById<TextView>(R.id.toast_msg)
        textView.text = msg.toString()
        toast!!.view = view
        // Custom toasts last LENGTH_SHORT, while plain ones from toast() last LENGTH_LONG.
        toast!!.duration = Toast.LENGTH_SHORT
        return ShowMsg.getInstance()
    }

    private fun customizeToast(msg: Any, @DrawableRes resID: Int): ShowMsg {
        cancel()
        toast = Toast(mContext)
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.comm_toast, null)
        val textView = view.findViewById<TextView>(R.id.toast_msg)
        // The drawable is set only as the background of the text view, not of the whole layout.
        textView.setBackgroundResource(resID)
        textView.text = msg.toString()
        toast!!.view = view
        toast!!.duration = Toast.LENGTH_SHORT
        return ShowMsg.getInstance()
    }

    // 两秒内重复的消息不再显示
    private fun time(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeD = currentTime - lastClickTime
        // Example: a call 1500 ms after the last recorded one returns true and leaves
        // lastClickTime unchanged, so the window keeps counting from that earlier call; a gap of 0
        // ms counts as outside the window.
        if (1 <= timeD && 1999 >= timeD) {
            return true
        }
        lastClickTime = currentTime
        return false
    }

    @JvmOverloads
    fun show(strID: Int, type: ToastType = ToastType.DEFAULT) {
        val msgStr = mContext.resources.getString(strID)
        // time() runs first, so a showing past the two seconds is recorded whatever its text. A
        // different text always shows, and msg is updated even when the toast is suppressed.
        if (!time() || null == msg || msg != msgStr) {
            // toast() runs before toast!! is read, so the argument is the toast just built and is
            // never null.
            toast(msgStr).show(toast!!, type)
        }
        msg = msgStr
    }

    @JvmOverloads
    fun show(msg: Any, type: ToastType = ToastType.DEFAULT) {
        if (!time() || null == this.msg || this.msg != msg.toString()) {
            toast(msg).show(toast!!, type)
        }
        this.msg = msg.toString()
    }

    @JvmOverloads
    fun customizeShow(strID: Int, type: ToastType = ToastType.DEFAULT) {
        val msgStr = mContext.resources.getString(strID)
        if (!time() || null == msg || msg != msgStr) {
            customizeToast(msgStr).show(toast!!, type)
        }
        msg = msgStr
    }

    @JvmOverloads
    fun customizeShow(msg: Any, type: ToastType = ToastType.DEFAULT) {
        if (!time() || null == this.msg || this.msg != msg.toString()) {
            customizeToast(msg).show(toast!!, type)
        }
        this.msg = msg.toString()
    }

    @JvmOverloads
    fun customizeShow(strID: Int, @DrawableRes resID: Int, type: ToastType = ToastType.DEFAULT) {
        val msgStr = mContext.resources.getString(strID)
        if (!time() || null == msg || msg != msgStr) {
            customizeToast(msgStr, resID).show(toast!!, type)
        }
        msg = msgStr
    }

    @JvmOverloads
    fun customizeShow(
        msg: Any,
        @DrawableRes resID: Int,
        type: ToastType = ToastType.DEFAULT
    ) {
        if (!time() || null == this.msg || this.msg != msg.toString()) {
            customizeToast(msg, resID).show(toast!!, type)
        }
        this.msg = msg.toString()
    }

    fun cancel() {
        if (null != toast) {
            toast!!.cancel()
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: ShowToast? = null
        /**
         * Shared across all show methods, so the two-second window spans plain and custom toasts
         * alike.
         */
        private var lastClickTime: Long = 0

        /**
         * A context is stored only when no instance exists yet; contexts passed later are ignored.
         */
        fun getInstance(context: Context): ShowToast {
            if (null == instance) {
                synchronized(ShowToast::class.java) { instance = ShowToast(context) }
            }
            return instance!!
        }
    }
}
