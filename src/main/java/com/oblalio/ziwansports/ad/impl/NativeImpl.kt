/*
 * Contract for a native ad shown inside a FrameLayout and later released through destroy.
 */
package com.oblalio.ziwansports.ad.impl

import android.widget.FrameLayout

import com.oblalio.ziwansports.ad.callback.AdBaseCallBack

interface NativeImpl {

    fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack)

    fun destroy()

}
