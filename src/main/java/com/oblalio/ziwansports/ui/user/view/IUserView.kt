/*
 * View contract that adds notifyUI, which UserPresenter calls after a successful WeChat bind.
 */
package com.oblalio.ziwansports.ui.user.view

import com.oblalio.base.contract.BaseContract

interface IUserView : BaseContract.IBaseView {

    fun notifyUI()
}
