/*
 * Posts the init request through HttpUtil and passes the parsed GuideBean to the attached view. On
 * success it seeds the cached user from the response only when no user is cached yet. On failure
 * it logs the error and sends the view on to the main screen.
 */
package com.oblalio.ziwansports.ui.guide.presenter

import com.fenneto.loglib.Jlog
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.guide.model.GuideBean
import com.oblalio.ziwansports.ui.guide.view.IGuideView

class GuidePresenter : BasePresenter<IGuideView>() {

    fun init() {
        HttpUtil.post(HttpConfig.Init.ACTION, null, GuideBean::class.java, object : HttpCallBack<GuideBean> {
            override fun onSuccess(t: GuideBean?) {
                if (UserInfo.getUserInfo() == null) {
                    // logined becomes 1 when UserInfo.toLogin() returns false and 0 when it
                    // returns true. The !! throws if the response body is null.
                    t!!.user.logined = if (!UserInfo.toLogin()) 1 else 0
                    UserInfo.setUserInfo(t.user)
                }
                // The view is nullable, so a result that arrives after the view detaches is
                // dropped.
                view?.setInitBean(t)
            }

            override fun onCompleted() {

            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.goToMainActivity()
            }
        })
    }
}
