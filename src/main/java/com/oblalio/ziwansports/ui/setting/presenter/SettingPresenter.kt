/*
 * Sends the init request with no parameters and parses the reply as a `GuideBean`. On success it
 * clears the to-login flag. If no user is stored, it saves the returned user with `logined` set to
 * 0. It then posts `CountEvent(false)` on the default `EventBus`. Failures are only logged.
 */
package com.oblalio.ziwansports.ui.setting.presenter

import com.fenneto.loglib.Jlog
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.event.CountEvent
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.guide.model.GuideBean
import com.oblalio.ziwansports.ui.setting.view.ISettingView

import org.greenrobot.eventbus.EventBus

class SettingPresenter : BasePresenter<ISettingView>() {

    /**
     * 重新请求初始化数据，没有用户时写入默认用户
     */
    fun init() {
        HttpUtil.post(HttpConfig.Init.ACTION, null, GuideBean::class.java, object : HttpCallBack<GuideBean> {
            override fun onSuccess(t: GuideBean?) {
                UserInfo.isToLogin(false)
                if (UserInfo.getUserInfo() == null) {
                    // The reply body is assumed to be non-null here, and it is only touched when
                    // no user is stored.
                    t!!.user.logined = 0
                    UserInfo.setUserInfo(t.user)
                }
                // This event is posted whether or not a default user was written.
                EventBus.getDefault().post(CountEvent(false))
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }

            override fun onCompleted() {}
        })
    }
}
