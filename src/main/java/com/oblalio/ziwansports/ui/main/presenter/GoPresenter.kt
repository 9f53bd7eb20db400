/*
 * Sends gold-related requests to the server and routes each reply to the attached IGoView: a
 * random-gold query, two forms of gold claim, and a new-user reward. Every request carries the
 * stored access token, and replies arrive through HttpCallBack. Each use of the view goes through
 * a safe call, so a detached view simply drops the result. Only the second receive overload also
 * posts a CountEvent on the EventBus, and no state is kept between calls.
 */
package com.oblalio.ziwansports.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.ziwansports.bean.ReceiveBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.event.CountEvent
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.main.model.GoBean
import com.oblalio.ziwansports.ui.main.view.IGoView

import org.greenrobot.eventbus.EventBus

class GoPresenter : BasePresenter<IGoView>() {


    /**
     * On success with a body, refreshTime is called before setGoldData. A null body triggers
     * neither call, while a failure passes null to setGoldData.
     */
    fun randomGold() {
        val params = HashMap<String, Any>()
        params[HttpConfig.RandomGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        HttpUtil.post(HttpConfig.RandomGold.ACTION, params, GoBean::class.java, object : HttpCallBack<GoBean?> {
            override fun onSuccess(t: GoBean?) {
                Jlog.v(t)
                if (t != null) {
                    view?.refreshTime(t.reftime)

                    view?.setGoldData(t.random)

                }
            }

            override fun onFailure(error: String) {
                view?.setGoldData(null)
            }

            override fun onCompleted() {

            }
        })
    }


    /**
     * Claims size coins for task id, with parent id and double flag fixed at 0 and no log id sent.
     * number never reaches the server and is handed back unchanged, so receive(3, 50, 1, 2) posts
     * task 3 with 50 coins and 1 as status, then calls setReceiveBean(reply, 2). A null reply is
     * passed on as is.
     */
    fun receive(id: Int, size: Int, status: Int, number: Int) {
        val params = HashMap<String, Any>()
        params[HttpConfig.ReceiveGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        params[HttpConfig.ReceiveGold.TASK_ID] = id
        params[HttpConfig.ReceiveGold.PARENT_ID] = 0
        params[HttpConfig.ReceiveGold.TASK_COIN] = size
        params[HttpConfig.ReceiveGold.TASK_DOUBLE] = 0
        params[HttpConfig.ReceiveGold.STATUS] = status
        HttpUtil.post(HttpConfig.ReceiveGold.ACTION, params, ReceiveBean::class.java, object : HttpCallBack<ReceiveBean?> {
            override fun onSuccess(t: ReceiveBean?) {
                Jlog.v("领取金币", t)
                view?.setReceiveBean(t, number)
            }

            override fun onFailure(error: String) {
                view?.toast(error)
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * Unlike the first overload, every sent field comes from the arguments, including the log id.
     * notify defaults to true, and both success branches pass the fixed value 5 to the view.
     */
    fun receive(gold: Int, id: Int, logID: Int, parentID: Int, taskDouble: Int, status: Int, notify: Boolean = true) {
        val params = HashMap<String, Any>()
        params[HttpConfig.ReceiveGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        params[HttpConfig.ReceiveGold.LOG_ID] = logID
        params[HttpConfig.ReceiveGold.TASK_ID] = id
        params[HttpConfig.ReceiveGold.PARENT_ID] = parentID
        params[HttpConfig.ReceiveGold.TASK_COIN] = gold
        params[HttpConfig.ReceiveGold.TASK_DOUBLE] = taskDouble
        params[HttpConfig.ReceiveGold.STATUS] = status
        HttpUtil.post(HttpConfig.ReceiveGold.ACTION, params, ReceiveBean::class.java, object : HttpCallBack<ReceiveBean> {
            override fun onSuccess(t: ReceiveBean?) {
                Jlog.v(t)
                // notify: hand the result to the view; otherwise only refresh its UI
                if (notify) {
                    view?.setReceiveBean(t, 5)
                } else {
                    view?.notifyUI(5)
                }
                // Posted only on success, after either branch. A failure posts no event.
                EventBus.getDefault().post(CountEvent(false))
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.toast(error)
            }

            override fun onCompleted() {
            }
        })
    }


    /**
     * Uses the untyped post overload, so any non-null reply counts as success and opens
     * newUserDialog. A null body and a request failure both show the same error toast.
     */
    fun receiveNewUser() {
        val params = HashMap<String, Any>()
        params[HttpConfig.NewUser.ACCESS_TOKEN] = UserInfo.getAccessToken()
        HttpUtil.post(HttpConfig.NewUser.ACTION, params, object : HttpCallBack<Any> {

            override fun onSuccess(t: Any?) {
                Jlog.v("领金币", t)
                if (t != null) {
                    view?.newUserDialog()
                } else {
                    view?.errorToast("领取失败")
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.errorToast("领取失败")

            }

            override fun onCompleted() {
            }
        })
    }

}
