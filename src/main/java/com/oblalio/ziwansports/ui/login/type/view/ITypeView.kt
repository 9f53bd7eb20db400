/*
 * A view contract that adds dialog dismissal to the base view calls.
 */
package com.oblalio.ziwansports.ui.login.type.view

import com.oblalio.base.contract.BaseContract

interface ITypeView : BaseContract.IBaseView {
    fun dialogDismiss()
}
