/*
 * Runs a three-step WeChat binding chain and a sign-in status update for a user view.
 * getAccessToken trades an authorization code for an openid and token and passes them to
 * getUserInfo. getUserInfo fetches the nickname and avatar and passes them to bind, which posts
 * them with the app's own session token. A missing response, an empty openid or a network failure
 * stops the chain with an error toast. A successful bind stores the user as WeChat-bound and asks
 * the view to refresh. signStatus changes the stored sign flag only after the server accepts it.
 */
package com.oblalio.ziwansports.ui.user.presenter

import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.OkHttpUtil
import com.fenneto.okhttp.listener.OnOkHttpListener
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.LoginPhoneBean
import com.oblalio.ziwansports.bean.LoginWxBean
import com.oblalio.ziwansports.bean.WxUserBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.user.view.IUserView

class UserPresenter : BasePresenter<IUserView>() {

    /**
     * 获取微信access_token
     */
    fun getAccessToken(appId: String, secret: String, code: String) {
        // Query keys come from HttpConfig constants, and grant_type is fixed to
        // authorization_code, so code is sent as an authorization-code grant.
        val map = HashMap<Any, Any?>()
        map[HttpConfig.BindWx.APPID] = appId
        map[HttpConfig.BindWx.SECRET] = secret
        map[HttpConfig.BindWx.CODE] = code
        map[HttpConfig.WxLogin.GRANT_TYPE] = "authorization_code"
        OkHttpUtil.getInstance(AppContext.getAppContext())
                .url(HttpConfig.BindWx.URL)
                .getText(map)
                .async(LoginWxBean::class.java, object : OnOkHttpListener<LoginWxBean> {
                    override fun onSuccess(message: LoginWxBean?) {
                        // apply returns its receiver, so the elvis toast below fires only when the
                        // whole response is null, never after the inner branches have run.
                        message?.apply {
                            // An empty or missing openid counts as failure, so getUserInfo only
                            // ever receives a non-empty openid.
                            if (!DataUtil.isNotEmpty(openid)) {
                                view?.errorToast("绑定微信失败")
                            } else {
                                getUserInfo(openid, access_token)
                            }
                        } ?: view?.errorToast("绑定微信失败")
                    }

                    override fun onFailure(t: Throwable?) {
                        Jlog.e(t?.message)
                        view?.errorToast("绑定微信失败")
                    }

                    override fun onCompleted() {

                    }
                })
    }

    /**
     * 获取微信用户信息
     */
    fun getUserInfo(openId: String, accessToken: String) {
        val map = HashMap<Any, Any?>()
        map[HttpConfig.BindWx.MSG_OPEN_ID] = openId
        map[HttpConfig.BindWx.ACCESS_TOKEN] = accessToken
        OkHttpUtil.getInstance(AppContext.getAppContext())
                .url(HttpConfig.BindWx.URL_MSG)
                .getText(map)
                .async(WxUserBean::class.java, object : OnOkHttpListener<WxUserBean> {
                    override fun onSuccess(message: WxUserBean?) {
                        message?.apply {
                            // The chain continues only when the profile carries a non-empty
                            // openid; nickname and headimgurl are passed on unchecked.
                            if (DataUtil.isNotEmpty(openid)) {
                                bind(openid, nickname, headimgurl)
                            } else {
                                view?.errorToast("绑定微信失败")
                            }
                        } ?: view?.errorToast("绑定微信失败")
                    }

                    override fun onFailure(t: Throwable?) {
                        Jlog.e(t?.message)
                        view?.errorToast("绑定微信失败")
                    }

                    override fun onCompleted() {

                    }
                })
    }


    /**
     * 绑定微信
     */
    fun bind(openId: String, userName: String, headImg: String) {
        val map = HashMap<Any, Any?>()
        map[HttpConfig.BindWx.OPEN_ID] = openId
        map[HttpConfig.BindWx.OAUTH_TYPE] = "wechat"

        // The bind is authorized by the app's stored session token, not by the WeChat token
        // obtained earlier.
        map[HttpConfig.BindWx.ACCESS_TOKEN] = UserInfo.getAccessToken()
        map[HttpConfig.WxLogin.USER_NAME] = userName
        map[HttpConfig.WxLogin.USER_HEADER] = headImg

        HttpUtil.post(HttpConfig.BindWx.ACTION, map, LoginPhoneBean::class.java, object : HttpCallBack<LoginPhoneBean> {
            override fun onSuccess(t: LoginPhoneBean?) {
                t?.let {
                    // The bound flag is forced to true before storing, overriding whatever the
                    // response carried, so UserInfo treats the user as WeChat-bound from here on.
                    it.set_bind_wechat(true)
                    UserInfo.setUserInfo(it)
                    view?.toast("绑定成功")
                    view?.notifyUI()
                } ?: view?.errorToast("绑定失败，请稍后重试")
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                // Unlike the earlier steps, which use a fixed message, this shows the server's
                // error text as it is.
                view?.errorToast(error)
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * 修改签到状态
     */
    fun signStatus(status: Int) {
        val map = HashMap<Any, Any?>()
        map[HttpConfig.Sign.ACCESS_TOKEN] = UserInfo.getAccessToken()
        map[HttpConfig.Sign.STATUS] = status
        // This overload takes no result class, and the response body is ignored.
        HttpUtil.post(HttpConfig.Sign.ACTION, map, object : HttpCallBack<Any> {
            override fun onSuccess(t: Any?) {
                // Only status 1 counts as signed: 0 or 2 stores false. On failure the flag is left
                // unchanged and the error is only logged.
                UserInfo.setSign(status == 1)
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }

            override fun onCompleted() {

            }
        })
    }
}
