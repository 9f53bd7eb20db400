/*
 * View callback that receives gold and money amounts as strings.
 */
package com.oblalio.ziwansports.ui.main.view

import com.oblalio.base.contract.BaseContract

interface IMyView : BaseContract.IBaseView {


    fun notifyGold(gold: String, money: String)


}
