/*
 * Phone-login view contract: the base view plus codeStatus, which is called after a code request
 * succeeds.
 */
package com.oblalio.ziwansports.ui.login.phone.view

import com.oblalio.base.contract.BaseContract

interface IPhoneView : BaseContract.IBaseView {
    fun codeStatus()
}
