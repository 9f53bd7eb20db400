/*
 * Contract for a splash ad opened inside a FrameLayout, with a skip view that the caller supplies.
 */
package com.oblalio.ziwansports.ad.impl

import android.view.View
import android.widget.FrameLayout

import com.oblalio.ziwansports.ad.callback.AdBaseCallBack

interface SplashImpl {

    fun open(frameLayout: FrameLayout,skipView: View, adBaseCallBack: AdBaseCallBack)
}
