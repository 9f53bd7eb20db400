/*
 * View contract that adds a single codeStatus callback to the base view.
 */
package com.oblalio.ziwansports.ui.user.bing.view

import com.oblalio.base.contract.BaseContract

interface IBindPhoneView : BaseContract.IBaseView {

    fun codeStatus()
}
