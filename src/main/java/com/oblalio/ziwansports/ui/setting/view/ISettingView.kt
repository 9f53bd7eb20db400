/*
 * Declares the settings view contract, which adds nothing to the base view.
 */
package com.oblalio.ziwansports.ui.setting.view

import com.oblalio.base.contract.BaseContract

interface ISettingView : BaseContract.IBaseView {

}
