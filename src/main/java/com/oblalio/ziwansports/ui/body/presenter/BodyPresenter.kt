/*
 * Loads and saves body data through HTTP POST requests that carry the stored access token. getBody
 * parses the reply into a BodyBean and passes it to the attached view, while setBody sends an info
 * string and only logs the reply. Failures in either call are logged and never reach the view, so
 * the screen gets no error signal.
 */
package com.oblalio.ziwansports.ui.body.presenter

import com.fenneto.loglib.Jlog
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.body.model.BodyBean
import com.oblalio.ziwansports.ui.body.view.IBodyView

class BodyPresenter : BasePresenter<IBodyView>() {

    fun getBody() {
        val paramsMap = HashMap<String, Any>()
        paramsMap[HttpConfig.GetBody.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.GetBody.ACTION, paramsMap, BodyBean::class.java, object : HttpCallBack<BodyBean> {
            override fun onCompleted() {

            }

            override fun onSuccess(t: BodyBean?) {
                Jlog.v(t)
                // A null body or a detached view skips the update, so the screen keeps whatever
                // data it showed before.
                t?.let {
                    view?.setBodyData(it)
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }
        })
    }

    fun setBody(info: String) {
        val paramsMap = HashMap<String, Any>()
        paramsMap[HttpConfig.SetBody.ACCESS_TOKEN] = UserInfo.accessToken
        paramsMap[HttpConfig.SetBody.INFO] = info
        HttpUtil.post(HttpConfig.SetBody.ACTION, paramsMap, object : HttpCallBack<Any> {
            override fun onCompleted() {

            }

            override fun onSuccess(t: Any?) {
                Jlog.v(t)
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }
        })

    }
}
