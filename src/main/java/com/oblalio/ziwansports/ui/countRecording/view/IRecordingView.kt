/*
 * Defines the view contract the recording presenter calls: first with a count, then with a list of
 * step records.
 */
package com.oblalio.ziwansports.ui.countRecording.view

import com.oblalio.base.contract.BaseContract
import com.oblalio.ziwansports.bean.StepBean

interface IRecordingView : BaseContract.IBaseView {
    fun setCount(count: Int)
    fun setStepData(list: ArrayList<StepBean>)
}
