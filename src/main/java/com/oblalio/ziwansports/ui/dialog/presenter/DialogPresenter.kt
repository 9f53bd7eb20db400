/*
 * Sends two POST requests through HttpUtil and reports the results to the attached IDialogView.
 * receive submits a gold claim built from its arguments and the stored access token, then passes
 * the ReceiveBean back; a failure is shown as a toast. notifyGold fetches the user's balances.
 * Every callback goes through view?., so a result is dropped when no view is attached, and
 * onCompleted does nothing.
 */
package com.oblalio.ziwansports.ui.dialog.presenter

import com.fenneto.loglib.Jlog
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.ziwansports.bean.ReceiveBean
import com.oblalio.ziwansports.bean.UserBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.dialog.view.IDialogView

class DialogPresenter: BasePresenter<IDialogView>() {

    fun receive(gold: String, id: Int, parentID: String, taskDouble: String) {
        val map = HashMap<String, Any>()
        map[HttpConfig.ReceiveGold.ACCESS_TOKEN] = UserInfo.accessToken
        map[HttpConfig.ReceiveGold.LOG_ID] = parentID
        map[HttpConfig.ReceiveGold.TASK_ID] = id
        map[HttpConfig.ReceiveGold.PARENT_ID] = parentID
        map[HttpConfig.ReceiveGold.TASK_COIN] = gold
        map[HttpConfig.ReceiveGold.TASK_DOUBLE] = taskDouble
        // Status is sent as 0 on every claim, and parentID fills both the log and parent fields.
        map[HttpConfig.ReceiveGold.STATUS] = 0
        HttpUtil.post(HttpConfig.ReceiveGold.ACTION, map, ReceiveBean::class.java, object : HttpCallBack<ReceiveBean> {
            override fun onSuccess(t: ReceiveBean?) {
                Jlog.v(t)
                view?.setReceiveBean(t)
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.toast(error)
            }

            override fun onCompleted() {}
        })
    }

    fun notifyGold() {
        val map = HashMap<String, Any>()
        map[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.UserGold.ACTION, map, UserBean::class.java, object : HttpCallBack<UserBean> {
            override fun onSuccess(t: UserBean?) {
                Jlog.v(t)
                // A null body here, or a failed request below, falls back to the cached UserInfo
                // balances, so the view gets a gold and money pair in every outcome.
                if (t == null) {
                    view?.notifyGold(UserInfo.gold, UserInfo.money)
                }else {
                    view?.notifyGold(t.balance_coin, t.balance_money)
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.notifyGold(UserInfo.gold, UserInfo.money)
            }

            override fun onCompleted() {}
        })
    }

}
