/*
 * View contract that the body presenter calls back with fetched body data.
 */
package com.oblalio.ziwansports.ui.body.view

import com.oblalio.base.contract.BaseContract
import com.oblalio.ziwansports.ui.body.model.BodyBean

interface IBodyView : BaseContract.IBaseView {

    fun setBodyData(bodyBean: BodyBean)

}
