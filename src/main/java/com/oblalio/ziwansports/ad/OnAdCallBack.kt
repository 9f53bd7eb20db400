/*
 * Declares a single onError callback for reporting ad failure.
 */
package com.oblalio.ziwansports.ad

interface OnAdCallBack {
    fun onError()
}
