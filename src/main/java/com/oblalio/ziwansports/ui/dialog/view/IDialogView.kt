/*
 * Callbacks the dialog presenter uses to hand a claim result and refreshed balances to the UI.
 */
package com.oblalio.ziwansports.ui.dialog.view

import com.oblalio.base.contract.BaseContract
import com.oblalio.ziwansports.bean.ReceiveBean

interface IDialogView: BaseContract.IBaseView {

    fun setReceiveBean(receiveBean: ReceiveBean?)
    fun notifyGold(gold: String, money: String)
}
