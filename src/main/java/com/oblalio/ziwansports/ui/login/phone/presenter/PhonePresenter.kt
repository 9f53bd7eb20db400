/*
 * Drives phone-number login in two network steps. getCode posts the phone number to request a
 * verification code. login then posts the phone and code, and on a parsed response stores it as
 * the current user and opens the main screen. Both callbacks reach the view through a nullable
 * view reference, so results that arrive after the view detaches are dropped.
 */
package com.oblalio.ziwansports.ui.login.phone.presenter

import android.os.Bundle

import com.fenneto.loglib.Jlog
import com.oblalio.ziwansports.bean.LoginPhoneBean
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.login.base.BaseStepPresenter
import com.oblalio.ziwansports.ui.login.phone.view.IPhoneView
import com.oblalio.ziwansports.ui.main.activity.MainActivity

class PhonePresenter : BaseStepPresenter<IPhoneView>() {
    /**
     * Sends only the phone number and ignores the response body. Success shows a toast and then
     * calls codeStatus on the view.
     */
    fun getCode(phone: String) {
        val map: MutableMap<String, String> = HashMap()
        map[HttpConfig.PhoneLoginCode.PHONE] = phone
        HttpUtil.post(HttpConfig.PhoneLoginCode.ACTION, map, object : HttpCallBack<Any?> {
            override fun onCompleted() {}
            override fun onSuccess(result: Any?) {
                view?.toast("验证码获取成功")
                view?.codeStatus()
            }

            override fun onFailure(error: String) {
                view?.toast(error)
            }
        })
    }

    fun login(phone: String, code: String) {
        val map: MutableMap<String, String> = HashMap()
        map[HttpConfig.PhoneLogin.PHONE] = phone
        map[HttpConfig.PhoneLogin.CODE] = code
        // Unlike getCode, this post passes LoginPhoneBean::class.java so the result arrives typed,
        // and a null result is treated as a failure below.
        HttpUtil.post(HttpConfig.PhoneLogin.ACTION, map, LoginPhoneBean::class.java, object : HttpCallBack<LoginPhoneBean?> {
            override fun onSuccess(result: LoginPhoneBean?) {
                if (result != null) {
                    // Marks the user as logged in before storing it as the shared
                    // UserInfo.userInfo, so anything that reads the stored user sees logined set
                    // to 1.
                    result.logined = 1
                    UserInfo.userInfo = result
                    view?.toast("登录成功")
                    UserInfo.isToLogin(true)
                    val bundle = Bundle()
                    bundle.putBoolean(Code.BundleKey.IS_LOGIN, true)
                    // The step count is requested with the new user's id before navigation. The
                    // main screen then opens with IS_LOGIN set to true, and this screen finishes.
                    getStepCount(result.user_id)
                    view?.startAct(MainActivity::class.java, bundle)
                    view?.finishAct()
                } else {
                    view?.errorToast("登录失败，请稍后重试")
                }
            }

            // Failures are logged and shown as an error toast rather than a plain toast, unlike
            // getCode's failure path.
            override fun onFailure(error: String) {
                Jlog.e(error)
                // Like the others, this callback tolerates a detached view.
                if (view != null) {
                    view!!.errorToast(error)
                }
            }

            override fun onCompleted() {}
        })
    }
}
