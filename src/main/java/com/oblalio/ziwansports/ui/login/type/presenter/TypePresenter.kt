/*
 * Runs the two WeChat account flows for a login screen: binding a WeChat identity to the signed-in
 * account, and logging in with one. Each method builds a parameter map and posts it through
 * HttpUtil. When the LoginPhoneBean that comes back is not null, the method stores it through
 * UserInfo and then reports to the attached ITypeView. Both flows share the msg field as the
 * prefix of their own success and failure toasts, so setMsg must run before bind or login if a
 * different label is wanted. Login also reads today's locally stored step count and sends it with
 * the request.
 */
package com.oblalio.ziwansports.ui.login.type.presenter

import android.os.Bundle
import com.fenneto.loglib.Jlog
import com.fenneto.sqlitelib.condition.ConditionMsg
import com.fenneto.sqlitelib.config.TableNexus
import com.fenneto.sqlitelib.config.TableSort
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DateUtil
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.LoginPhoneBean
import com.oblalio.ziwansports.config.Code.BundleKey
import com.oblalio.ziwansports.config.HttpConfig.BindWx
import com.oblalio.ziwansports.config.HttpConfig.WxLogin
import com.oblalio.ziwansports.db.StepEntity
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.login.base.BaseStepPresenter
import com.oblalio.ziwansports.ui.login.type.view.ITypeView

class TypePresenter : BaseStepPresenter<ITypeView>() {

    /**
     * The prefix for toasts, which defaults to "WeChat login".
     */
    private var msg = "微信登录"

    /**
     * If DataUtil judges the argument empty, msg falls back to the default label, so the toasts
     * always carry a label.
     */
    fun setMsg(msg: String) {
        this.msg = msg
        if (DataUtil.isEmpty(this.msg)) {
            this.msg = "微信登录"
        }
    }

    /**
     * Links a WeChat openId to the current account and authenticates with the stored access token;
     * the username and avatar go under WxLogin keys, not BindWx ones.
     */
    fun bind(openId: String, userName: String, headImg: String) {
        val map = HashMap<String, Any>()
        map[BindWx.OPEN_ID] = openId
        map[BindWx.OAUTH_TYPE] = "wechat"
        map[BindWx.ACCESS_TOKEN] = UserInfo.getAccessToken()
        map[WxLogin.USER_NAME] = userName
        map[WxLogin.USER_HEADER] = headImg
        HttpUtil.post(BindWx.ACTION, map, LoginPhoneBean::class.java, object : HttpCallBack<LoginPhoneBean> {
            override fun onSuccess(t: LoginPhoneBean?) {
                // A null body counts as a failure. On success, the bind flag is set before saving,
                // so UserInfo stores the bound state.
                if (t != null) {
                    t.set_bind_wechat(true)
                    UserInfo.setUserInfo(t)
                    view?.toast(msg + "成功")
                    view?.dialogDismiss()
                } else {
                    view?.dialogDismiss()
                    view?.errorToast(msg + "失败，请稍后重试")
                }
            }

            // The error text from the callback is shown unchanged, without the msg prefix.
            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.dialogDismiss()
                view?.errorToast(error)
            }

            override fun onCompleted() {}
        })
    }

    /**
     * Logs in with a WeChat openId and also uploads the step count stored for today under the
     * current user id.
     */
    fun login(openId: String, userName: String, headImg: String) {
        val map = HashMap<String, Any>()
        map[WxLogin.OPEN_ID] = openId
        map[WxLogin.OAUTH_TYPE] = "wechat"
        map[WxLogin.USER_NAME] = userName
        map[WxLogin.USER_HEADER] = headImg
        val list = ArrayList<ConditionMsg>()
        // tableDao must already be set, or the !! throws before any request is sent.
        val stepSession = AppContext.tableDao!!.getSession(StepEntity::class.java)
        list.add(ConditionMsg("user_id", UserInfo.getUserId(), TableNexus.AND))
        list.add(ConditionMsg("day", DateUtil.getStringDateShort(), TableNexus.AND))
        // Sorting by id in ascending order makes findFirst return the earliest row for this user
        // and today's date; any later duplicate rows are ignored.
        val stepEntity = stepSession.where()
                .sort("id", TableSort.ASCENDING).eq(list)
                .operation().query().findFirst()
        // When there is no row for today, a step count of 0 is sent.
        if (stepEntity == null) {
            map[WxLogin.STEP_COUNT] = 0
        } else {
            map[WxLogin.STEP_COUNT] = stepEntity.count
        }
        HttpUtil.post(WxLogin.ACTION, map, LoginPhoneBean::class.java, object : HttpCallBack<LoginPhoneBean> {
            override fun onSuccess(t: LoginPhoneBean?) {
                Jlog.v(t)
                if (t != null) {
                    // The bean is flagged logined = 1 and saved before the view is closed, so the
                    // stored user already reflects the login when finishAct runs.
                    t.logined = 1
                    UserInfo.setUserInfo(t)
                    UserInfo.isToLogin(true)
                    view?.toast(msg + "成功")
                    val bundle = Bundle()
                    bundle.putBoolean(BundleKey.IS_LOGIN, true)
                    // Hands the returned user_id to getStepCount from the base presenter.
                    getStepCount(t.user_id)
                    view?.dialogDismiss()
                    view?.finishAct()
                } else {
                    view?.dialogDismiss()
                    view?.errorToast(msg + "失败，请稍后重试")
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.dialogDismiss()
                view?.errorToast(error)
            }

            override fun onCompleted() {}
        })
    }
}
