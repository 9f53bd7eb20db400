/*
 * View contract through which an idiom screen receives its initial, possibly null, IdiomBean.
 */
package com.oblalio.ziwansports.ui.idiom.view

import com.oblalio.base.contract.BaseContract
import com.oblalio.ziwansports.bean.IdiomBean

interface IIdiomView: BaseContract.IBaseView {

    fun setInitBean(idiomBean: IdiomBean?)
}
