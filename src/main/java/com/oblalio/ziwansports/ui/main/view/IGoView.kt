/*
 * Callbacks a view implements to receive a step count with seconds, a countdown time, claim data
 * with a number, a list of Random items, a UI refresh by number and a request to show a new-user
 * dialog.
 */
package com.oblalio.ziwansports.ui.main.view

import com.oblalio.base.contract.BaseContract
import com.oblalio.ziwansports.bean.ReceiveBean
import com.oblalio.ziwansports.ui.main.model.Random

interface IGoView : BaseContract.IBaseView {

    /**
     * 设置状态
     *
     * @param count
     */
    fun setCount(count: Float, second: Int)

    /**
     * 设置倒计时
     */
    fun refreshTime(time: Int)

    /**
     * 设置领取数据
     */
    fun setReceiveBean(receiveBean: ReceiveBean?, number: Int)

    /**
     * 设置摇摇乐
     */
    fun setGoldData(list: List<Random>?)

    /**
     * 更新View
     */
    fun notifyUI(number: Int)

    fun newUserDialog()

}
