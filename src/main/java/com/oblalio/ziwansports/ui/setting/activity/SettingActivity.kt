/*
 * Drives the settings screen: sign-in entry, sign-out, version check, cache size and clearing, and
 * an about page. `init` wires every click listener, and each one ignores taps that
 * `OnClickTime.isFastDoubleClick` reports as too fast. Sign-out clears the stored user locally,
 * closes the screen and asks `SettingPresenter.init` to fetch fresh init data. The about entry
 * takes its URL from the guide bean held by `AppContext` and opens it in `WebActivity` through
 * `startWeb`.
 */
package com.oblalio.ziwansports.ui.setting.activity

import android.os.Bundle
import android.view.View

import com.fenneto.loglib.Jlog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.bbsj.R
import com.xw.bbsj.databinding.SettingModel
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.AppUtils
import com.oblalio.base.utils.CleanDataUtils
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.login.type.activity.TypeActivity
import com.oblalio.ziwansports.ui.setting.presenter.SettingPresenter
import com.oblalio.ziwansports.ui.setting.view.ISettingView
import com.oblalio.ziwansports.ui.user.activity.UserActivity
import com.oblalio.ziwansports.ui.web.activity.WebActivity
import com.oblalio.ziwansports.utils.UpdateUtils

class SettingActivity : BaseSwipeActivity<SettingModel, ISettingView, SettingPresenter>(), ISettingView {


    override fun createPresenter(): SettingPresenter = SettingPresenter()


    override fun setLayoutID(): Int = R.layout.act_setting

    override fun init(savedInstanceState: Bundle?) {
        // Sign-out is shown only for a stored user who is not temporary; a missing or temporary
        // user hides it.
        if (UserInfo.getUserInfo() != null && !UserInfo.isTemporaryUser()) {
            viewDataBinding.signOut.visibility = View.VISIBLE
        } else {
            viewDataBinding.signOut.visibility = View.GONE
        }
        viewDataBinding.versionTv.text = AppUtils.getVersionName()
        // The cache size is read once when the screen opens and read again after each clear.
        viewDataBinding.cacheTv.text = CleanDataUtils.getTotalCacheSize(mContext)
        viewDataBinding.close.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                finish()
            }
        }
        viewDataBinding.user.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // `UserInfo.toLogin` decides whether the tap goes to the login type screen or to
                // the user screen.
                if (UserInfo.toLogin()) {
                    startAct(TypeActivity::class.java)
                } else {
                    startAct(UserActivity::class.java)
                }
            }
        }
        viewDataBinding.signOut.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // Revoking the WeChat authorization is asynchronous, and its callbacks only log.
                // The local sign-out below runs at once and does not wait for any of them.
                UMShareAPI.get(mContext)
                    .deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                            Jlog.v("退出登录", data)
                        }

                        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                            Jlog.v("退出登录", action)
                        }

                        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                            Jlog.v("退出登录", t)
                        }

                        override fun onStart(platform: SHARE_MEDIA?) {
                            Jlog.v("退出登录")
                        }

                    })
                // The user and both flags are reset before the presenter call, so its success
                // callback can write a default user in place of the cleared one.
                UserInfo.setUserInfo(null)
                UserInfo.isToLogin(false)
                UserInfo.setSign(false)
                finish()
                // `finish` only schedules teardown, so this request is still sent after the screen
                // starts closing.
                mPresenter!!.init()
                toast("退出登录成功")
            }
        }
        viewDataBinding.versionLinear.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                val updateUtils = UpdateUtils()
                updateUtils.checkUpdate(this@SettingActivity, null, true)
            }
        }
        viewDataBinding.cacheLinear.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                toast("清除缓存成功")
                CleanDataUtils.clearAllCache(mContext)
                // Re-reading the size here makes the label show the cache after clearing.
                viewDataBinding.cacheTv.text = CleanDataUtils.getTotalCacheSize(mContext)
            }
        }
        viewDataBinding.about.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // Nothing happens until a guide bean has been loaded. A blank `about_url` is
                // passed on as empty, and `startWeb` then returns without opening anything.
                if (AppContext.getGuideBean() != null) {
                    startWeb(if (DataUtil.isEmpty(AppContext.getGuideBean()!!.ui.about_url)) "" else AppContext.getGuideBean()!!.ui.about_url)
                }
            }
        }
    }

    /**
     * Puts the URL under `Code.BundleKey.WEB_URL` for `WebActivity` and returns early when the URL
     * is empty.
     */
    private fun startWeb(url: String) {
        if (DataUtil.isEmpty(url)) {
            return
        }
        val bundle = Bundle()
        bundle.putString(Code.BundleKey.WEB_URL, url)
        startAct(WebActivity::class.java, bundle)
    }


}
