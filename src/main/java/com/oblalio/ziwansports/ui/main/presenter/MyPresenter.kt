/*
 * Fetches the user's coin and money balances, writes them into the stored user, and shows them on
 * the IMyView. Sharing is passed straight to ShareHelper. When the request fails or returns no
 * body, the view gets the values UserInfo.gold and UserInfo.money currently hold, so it is
 * notified on every outcome.
 */
package com.oblalio.ziwansports.ui.main.presenter

import android.app.Activity

import com.fenneto.loglib.Jlog
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.bean.UserBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.main.view.IMyView
import com.oblalio.ziwansports.utils.ShareHelper

class MyPresenter : BasePresenter<IMyView>() {
    /**
     * Every reply path ends in exactly one notifyGold call: the stored values on a null body or a
     * failure, and the server values otherwise.
     */
    fun getGold() {
        val params = HashMap<String, Any>()
        params[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        HttpUtil.post(HttpConfig.UserGold.ACTION, params, UserBean::class.java, object : HttpCallBack<UserBean?> {
            override fun onSuccess(t: UserBean?) {
                Jlog.v(t)
                if (t == null) {
                    view?.let {
                        view!!.notifyGold(UserInfo.gold, UserInfo.money)
                    }
                } else {
                    // The stored user is changed field by field and then handed to setUserInfo, so
                    // fields the reply lacks keep their stored values.
                    val mUser = UserInfo.getUserInfo()
                    // With no user stored nothing is saved, and the view is still notified.
                    mUser?.let {
                        mUser.balance_coin = t.balance_coin
                        mUser.balance_money = t.balance_money
                        // The user id is replaced only when DataUtil.isNotEmpty accepts the
                        // reply's id. Otherwise the stored id stays.
                        if (DataUtil.isNotEmpty(t.user_id)) {
                            mUser.user_id = t.user_id
                        }
                        UserInfo.setUserInfo(mUser)
                    }
                    // Shows the server values, which were just saved to UserInfo (if a user is stored).
                    view?.notifyGold(t.balance_coin, t.balance_money)
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.notifyGold(UserInfo.gold, UserInfo.money)
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * Keeps no state and does not touch the view. Share outcomes go to the given UMShareListener.
     */
    fun share(mActivity: Activity, shareType: SHARE_MEDIA, umShareListener: UMShareListener) {
        ShareHelper.share(mActivity, shareType, umShareListener)
    }
}
