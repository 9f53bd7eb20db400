/*
 * A Handler that reaches its IHandler target through a weak reference, so queued messages don't
 * keep the target alive. Messages that arrive after the target is collected are dropped.
 */
package com.oblalio.ziwansports.handler

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

class WeakHandler : Handler {

    private val mRef: WeakReference<IHandler>?

    constructor(handler: IHandler) {
        mRef = WeakReference(handler)
    }

    constructor(looper: Looper, handler: IHandler) : super(looper) {
        mRef = WeakReference(handler)
    }

    override fun handleMessage(msg: Message) {
        // Both constructors set mRef, so the !! cannot fail here.
        mRef!!.get()?.handleMsg(msg)
    }

    interface IHandler {
        fun handleMsg(msg: Message)
    }

}
