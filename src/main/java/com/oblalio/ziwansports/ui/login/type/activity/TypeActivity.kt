/*
 * Shows a login-type screen that offers phone login or WeChat login, or only WeChat binding when
 * it is opened with the h5_bind_wx extra. The phone and WeChat actions are gated by the agreement
 * checkbox and a double-click guard. The agreement links open a web page from
 * AppContext.guideBean. For WeChat, the UMeng share SDK fetches platform info, and its openid,
 * name and icon URL go to TypePresenter's login or bind. A progress dialog is shown before the SDK
 * call and is dismissed on SDK start, error, cancel or empty result, or through dialogDismiss.
 */
package com.oblalio.ziwansports.ui.login.type.activity

import android.os.Bundle
import android.view.View

import com.fenneto.loglib.Jlog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.bbsj.R
import com.xw.bbsj.databinding.LoginTypeModel
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.ui.login.phone.activity.PhoneActivity
import com.oblalio.ziwansports.ui.login.type.presenter.TypePresenter
import com.oblalio.ziwansports.ui.login.type.view.ITypeView
import com.oblalio.ziwansports.ui.web.activity.WebActivity
import com.oblalio.ziwansports.utils.DialogUtil
import com.oblalio.ziwansports.utils.ProgressDialog

class TypeActivity : BaseSwipeActivity<LoginTypeModel, ITypeView, TypePresenter>(), ITypeView {
    /**
     * True when the screen is launched to bind WeChat rather than log in. It is read once in init
     * and then picks the presenter call and the toast wording.
     */
    private var bindMode = false
    override fun setLayoutID(): Int {
        return R.layout.act_login_type
    }

    override fun createPresenter(): TypePresenter {
        return TypePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        if (intent != null) {
            // A missing extra defaults to login mode. Bind mode hides the phone button and
            // relabels the WeChat button.
            bindMode = intent.getBooleanExtra("h5_bind_wx", false)
            if (bindMode) {
                viewDataBinding.loginPhone.visibility = View.GONE
                viewDataBinding.loginWxTv.text = "绑定微信"
            }
        }
        //默认勾选
        viewDataBinding.checkbox.isChecked = true
        initListener()
    }

    private fun initListener() {
        viewDataBinding.typeClose.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) finish()
        }
        viewDataBinding.loginPhone.setOnClickListener {
            // The checkbox is read at tap time, so unchecking it blocks both login routes with the
            // same agreement toast.
            if (viewDataBinding.checkbox.isChecked) {
                if (!OnClickTime.isFastDoubleClick()) startAct(PhoneActivity::class.java)
            } else {
                toast("请先同意《服务协议》和《隐私协议》")
            }
        }
        viewDataBinding.loginWx.setOnClickListener {
            if (viewDataBinding.checkbox.isChecked) {
                if (!OnClickTime.isFastDoubleClick()) loginWx()
            } else {
                toast("请先同意《服务协议》和《隐私协议》")
            }
        }
        viewDataBinding.serviceAgreement.setOnClickListener {
            // The agreement links do nothing until guideBean has been loaded, and this null check
            // is what the later !! relies on.
            if (AppContext.guideBean == null) {
                return@setOnClickListener
            }
            if (!OnClickTime.isFastDoubleClick()) startWeb(AppContext.guideBean!!.ui.agreement_url)
        }
        viewDataBinding.privacyAgreement.setOnClickListener {
            if (AppContext.guideBean == null) {
                return@setOnClickListener
            }
            if (!OnClickTime.isFastDoubleClick()) startWeb(AppContext.guideBean!!.ui.privacy_url)
        }
    }

    private fun startWeb(url: String?) {
        // Null or empty URLs are dropped here, so WebActivity is started only with a non-empty
        // WEB_URL.
        if (DataUtil.isEmpty(url)) return
        val bundle = Bundle()
        bundle.putString(Code.BundleKey.WEB_URL, url)
        startAct(WebActivity::class.java, bundle)
    }

    /**
     * 微信登录或绑定
     */
    private fun loginWx() {
        // If WeChat is not installed, the flow stops before the progress dialog is shown, and the
        // dismiss clears any dialog left open.
        if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ProgressDialog.dismiss()
            ShowToast.getInstance(mActivity).customizeShow("请先安装微信", R.drawable.toast_msg_error_bg, ToastType.CENTER)
            return
        }
        ProgressDialog.show(mContext)
        // Chosen once so that every callback toast shares the same wording, with a failure or
        // cancel suffix appended.
        val toastMsg = if (bindMode) "微信绑定" else "微信登录"
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        // The callbacks arrive asynchronously. onStart dismisses the progress dialog as soon as
        // the SDK begins, so the dialog covers only the launch.
        UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA?) {
                ProgressDialog.dismiss()
                Jlog.v("登陆", share_media)
            }

            override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: Map<String, String>?) {
                Jlog.v("登陆", map)
                // A null map is treated like an error. In bind mode the presenter first receives
                // the toast text through setMsg, then the same three fields that login uses.
                if (map != null) {
                    if (bindMode) {

                        //绑定微信
                        mPresenter!!.setMsg(toastMsg)
                        mPresenter!!.bind(map["openid"]!!, map["name"]!!, map["iconurl"]!!)
                    } else {

                        //登录
                        mPresenter!!.login(map["openid"]!!, map["name"]!!, map["iconurl"]!!)
                    }
                } else {
                    ProgressDialog.dismiss()
                    errorToast(toastMsg + "失败")
                }
            }

            override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                Jlog.v("登陆", share_media)
                ProgressDialog.dismiss()
                errorToast(toastMsg + "失败")
            }

            override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
                Jlog.v("登陆", share_media)
                ProgressDialog.dismiss()
                errorToast(toastMsg + "取消")
            }
        })
    }

    /**
     * Closes both the progress dialog and any shared DialogUtil dialog that is still showing. The
     * null and isShowing checks let this run when neither dialog is open.
     */
    override fun dialogDismiss() {
        ProgressDialog.dismiss()
        val dialog = DialogUtil.dialog
        if (dialog != null && dialog.isShowing) dialog.dismiss()
    }

    override fun finish() {
        // Every finish, including the one from the close button, reports RESULT_OK and hands back
        // the launching intent with its extras.
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the UMeng SDK state held for this activity after the base teardown.
        UMShareAPI.get(this).release()
    }
}
