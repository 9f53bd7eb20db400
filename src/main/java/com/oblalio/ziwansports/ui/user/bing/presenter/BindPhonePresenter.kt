/*
 * Sends the two requests of the phone-binding flow through HttpUtil.post, each as a map of form
 * fields that includes the cached access token. A successful code request makes the view start its
 * countdown through codeStatus. A successful bind marks the cached user as bound and then closes
 * the view through finishAct. Failures only show the error string, and every view call is
 * null-safe, so a detached view is skipped.
 */
package com.oblalio.ziwansports.ui.user.bing.presenter

import com.oblalio.base.presenter.BasePresenter
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.user.bing.view.IBindPhoneView

import java.util.HashMap

/**
 * 绑定手机号
 */
class BindPhonePresenter :BasePresenter<IBindPhoneView>(){

    fun getCode(phone: String){
        // Keys come from HttpConfig.BindPhoneCode, and the phone is sent exactly as typed, with no
        // trimming.
        val maps = HashMap<String,Any>()
        maps[HttpConfig.BindPhoneCode.PHONE] = phone
        maps[HttpConfig.BindPhoneCode.ACCESS_TOKEN] = UserInfo.getAccessToken()
        HttpUtil.post(HttpConfig.BindPhoneCode.ACTION,maps,object :HttpCallBack<Any>{
            override fun onSuccess(t: Any?) {
                view?.toast("验证码获取成功")
                view?.codeStatus()
            }

            override fun onFailure(error: String) {
                view?.errorToast(error)
            }

            override fun onCompleted() {
            }
        })
    }
    fun bind(phone: String,code :String){
        val maps = HashMap<String,Any>()
        maps[HttpConfig.BindPhone.PHONE] = phone
        maps[HttpConfig.BindPhone.CODE] = code
        maps[HttpConfig.BindPhone.ACCESS_TOKEN] = UserInfo.getAccessToken()
        HttpUtil.post(HttpConfig.BindPhone.ACTION,maps,object :HttpCallBack<Any>{
            override fun onSuccess(t: Any?) {
                // If no user is cached, this throws NullPointerException before the bound flag is
                // saved. A detached view (the screen closed) only misses the toast.
                view?.toast("手机号绑定成功")
                val loginPhoneBean = UserInfo.getUserInfo()?:throw NullPointerException()
                // Writes the updated user back so that later reads of UserInfo see the phone as
                // bound.
                loginPhoneBean.is_bind_phone = true
                UserInfo.setUserInfo(loginPhoneBean)
                view?.finishAct()
            }

            override fun onFailure(error: String) {
                view?.errorToast(error)
            }

            override fun onCompleted() {
            }
        })
    }
}
