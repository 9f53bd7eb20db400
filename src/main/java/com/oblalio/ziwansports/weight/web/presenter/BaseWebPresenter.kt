/*
 * Binds a WeChat account to the logged-in user through a chain of four asynchronous requests.
 * getAccessToken exchanges an authorization code for an openid and token, getUserInfo fetches the
 * WeChat profile, bind posts openid, nickname and avatar to the app server, and getGold refreshes
 * balances. Each step starts the next only from its success callback, so the public getAccessToken
 * is the sole entry point. Any failure before getGold ends the chain with an error toast. The
 * shared state is UserInfo, which bind replaces and getGold updates.
 */
package com.oblalio.ziwansports.weight.web.presenter

import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.OkHttpUtil
import com.fenneto.okhttp.listener.OnOkHttpListener
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.LoginPhoneBean
import com.oblalio.ziwansports.bean.LoginWxBean
import com.oblalio.ziwansports.bean.UserBean
import com.oblalio.ziwansports.bean.WxUserBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.weight.web.view.IBaseWebView

/**
 * Every callback reaches view through a safe call, so UI feedback is skipped when no view is
 * attached.
 */
abstract class BaseWebPresenter<V : IBaseWebView> : BasePresenter<V>() {

    /**
     * 获取微信AccessToken
     *
     * @param appId
     * @param secret
     * @param code
     */
    fun getAccessToken(appId: String, secret: String, code: String) {
        val map = HashMap<Any, Any?>()
        map[HttpConfig.BindWx.APPID] = appId
        map[HttpConfig.BindWx.SECRET] = secret
        map[HttpConfig.BindWx.CODE] = code
        // The grant type is fixed because this request exchanges a one-time OAuth code.
        map[HttpConfig.WxLogin.GRANT_TYPE] = "authorization_code"
        OkHttpUtil.getInstance(AppContext.appContext).url(HttpConfig.BindWx.URL)
            .getText(map).async(LoginWxBean::class.java, object : OnOkHttpListener<LoginWxBean> {
                override fun onSuccess(message: LoginWxBean?) {
                    // A null body and an empty openid are handled the same way: the chain stops
                    // with the bind-failure toast.
                    if (message == null) {
                        view?.errorToast("绑定微信失败")
                    } else {
                        if (DataUtil.isNotEmpty(message.openid)) {
                            getUserInfo(message.openid, message.access_token)
                        } else {
                            view?.errorToast("绑定微信失败")
                        }
                    }
                }

                // Failures are only logged and toasted; nothing retries.
                override fun onFailure(t: Throwable?) {
                    Jlog.e(t?.message ?: "")
                    view?.errorToast("绑定微信失败")
                }

                // Left empty; all outcome handling happens in onSuccess and onFailure.
                override fun onCompleted() {

                }
            })
    }

    /**
     * 获取用户信息
     *
     * @param openId
     * @param accessToken
     */
    private fun getUserInfo(openId: String, accessToken: String) {
        val map = HashMap<Any, Any?>()
        map[HttpConfig.BindWx.MSG_OPEN_ID] = openId
        map[HttpConfig.BindWx.ACCESS_TOKEN] = accessToken
        // Uses the openid and token from the previous step; the returned openid is checked again
        // before binding.
        OkHttpUtil.getInstance(AppContext.appContext)
            .url(HttpConfig.BindWx.URL_MSG).getText(map)
            .async(WxUserBean::class.java, object : OnOkHttpListener<WxUserBean> {
                override fun onSuccess(message: WxUserBean?) {
                    if (message == null) {
                        view?.errorToast("绑定微信失败")
                    } else {
                        if (DataUtil.isNotEmpty(message.openid)) {
                            bind(message.openid, message.nickname, message.headimgurl)
                        } else {
                            view?.errorToast("绑定微信失败")
                        }
                    }
                }

                override fun onFailure(t: Throwable?) {
                    Jlog.e(t?.message ?: "")
                    view?.errorToast("绑定微信失败")
                }

                override fun onCompleted() {

                }
            })
    }

    /**
     * 微信绑定
     *
     * @param openId
     */
    private fun bind(openId: String, userName: String, headImg: String) {
        val map = HashMap<Any, Any?>()
        map[HttpConfig.BindWx.OPEN_ID] = openId
        map[HttpConfig.BindWx.OAUTH_TYPE] = "wechat"
        // This is the app's own session token from UserInfo, not the WeChat token sent in
        // getUserInfo, although the key constant is the same.
        map[HttpConfig.BindWx.ACCESS_TOKEN] = UserInfo.accessToken
        map[HttpConfig.WxLogin.USER_NAME] = userName
        map[HttpConfig.WxLogin.USER_HEADER] = headImg
        // Unlike the two WeChat calls, this goes through HttpUtil.post, whose failure message is
        // shown to the user as-is.
        HttpUtil.post(HttpConfig.BindWx.ACTION, map, LoginPhoneBean::class.java, object : HttpCallBack<LoginPhoneBean> {
            override fun onSuccess(t: LoginPhoneBean?) {
                if (t != null) {
                    // The response becomes the new stored user, so the bound flag and logined = 1
                    // are set before it replaces UserInfo.userInfo.
                    t.set_bind_wechat(true)
                    t.logined = 1
                    UserInfo.userInfo = t
                    UserInfo.isToLogin(true)
                    view?.toast("绑定成功")
                    // Balances are refreshed only after a successful bind; on a null response the
                    // view gets a toast but never bindOnCompleted.
                    getGold()
                } else {
                    view?.errorToast("绑定失败，请稍后重试")
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.errorToast(error)
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * 获取用户信息
     */
    private fun getGold() {
        // The session token set during bind authorizes this request; the response supplies the
        // coin and money balances.
        val map = HashMap<Any, Any?>()
        map[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.UserGold.ACTION, map, UserBean::class.java, object : HttpCallBack<UserBean> {
            override fun onSuccess(t: UserBean?) {
                Jlog.v(t)
                if (t == null) {
                    view?.bindOnCompleted()
                } else {
                    // UserInfo.userInfo is expected to be non-null here, because bind stored it
                    // just before this request.
                    val userInfo = UserInfo.userInfo
                    userInfo!!.balance_coin = t.balance_coin
                    userInfo.balance_money = t.balance_money
                    // An empty user_id in the response keeps the existing one.
                    if (DataUtil.isNotEmpty(t.user_id)) userInfo.user_id = t.user_id
                    // The edited object is reassigned so that UserInfo stores the update.
                    UserInfo.userInfo = userInfo
                    view?.bindOnCompleted()
                }
            }

            // A failed refresh still ends the flow with bindOnCompleted, since the bind itself
            // already succeeded.
            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.bindOnCompleted()
            }

            override fun onCompleted() {

            }
        })
    }
}
