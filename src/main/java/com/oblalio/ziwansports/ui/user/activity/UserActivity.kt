/*
 * Shows the user's profile screen, where the user can bind a phone number or WeChat account and
 * flip the sign switch. init reads the binding flags and sign state from UserInfo, attaches
 * listeners, then calls notifyUI, which draws the name, avatar, ID and binding labels from
 * UserInfo. For WeChat, the Umeng SDK fetches platform info and the presenter's bind receives
 * openid, name and icon URL. Phone binding opens BindPhoneActivity for a result, and a RESULT_OK
 * return redraws through notifyUI.
 */
package com.oblalio.ziwansports.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.fenneto.loglib.Jlog
import com.bumptech.glide.Glide
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.bbsj.R
import com.xw.bbsj.databinding.UserModel
import com.oblalio.base.activity.BaseActivity
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.user.bing.activity.BindPhoneActivity
import com.oblalio.ziwansports.ui.user.presenter.UserPresenter
import com.oblalio.ziwansports.ui.user.view.IUserView
import com.oblalio.ziwansports.utils.ProgressDialog

class UserActivity : BaseActivity<UserModel, IUserView, UserPresenter>(), IUserView {

    /**
     * Read once in init; notifyUI reads UserInfo directly and never updates these, so the click
     * guards keep the state from when the screen opened.
     */
    private var bindPhone = false
    private var bindWx = false
    override fun setLayoutID(): Int {
        return R.layout.act_user
    }


    override fun init(savedInstanceState: Bundle?) {
        bindPhone = UserInfo.isBindPhone
        bindWx = UserInfo.isBindWx
        // The row is shown and checked only when isSign is true; otherwise the layout's defaults
        // stay. Checking the switch here, before initListener attaches its listener, keeps this
        // setup from sending signStatus.
        if (UserInfo.isSign){
            viewDataBinding.signLinear.visibility=View.VISIBLE
            viewDataBinding.signSwitch.isChecked=true
        }
        initListener()
        notifyUI()
    }

    private fun initListener() {
        viewDataBinding.close.setOnClickListener { finish() }
        // Opens BindPhoneActivity with request code 1 only while the opening snapshot says no
        // phone is bound and the tap isn't a fast repeat.
        viewDataBinding.bindPhoneLinear.setOnClickListener { if (!bindPhone) if(!OnClickTime.isFastDoubleClick()) startAct(BindPhoneActivity::class.java, 1) }

        viewDataBinding.bindWxLinear.setOnClickListener {
            if (!bindWx) {
                if(!OnClickTime.isFastDoubleClick()) {
                    if (UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        // The dialog covers the wait until Umeng reports onStart, which dismisses
                        // it. The other callbacks also dismiss it.
                        ProgressDialog.show(mContext)
                        val config = UMShareConfig()
                        config.isNeedAuthOnGetUserInfo(true)
                        UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                            override fun onStart(p0: SHARE_MEDIA?) {
                                ProgressDialog.dismiss()
                            }

                            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                                Jlog.v(data)
                                if (data != null) {
                                    // The map must hold openid, name and iconurl. If any of them
                                    // is missing, the !! throws instead of showing the failure
                                    // toast. A null map shows the failure toast.
                                    mPresenter!!.bind(data["openid"]!!, data["name"]!!, data["iconurl"]!!)
                                } else {
                                    ProgressDialog.dismiss()
                                    errorToast("微信绑定失败")
                                }
                            }

                            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                                ProgressDialog.dismiss()
                                errorToast("微信绑定失败")
                            }

                            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                                ProgressDialog.dismiss()
                                errorToast("微信绑定失败")

                            }
                        })

                    } else {
                        ProgressDialog.dismiss()
                        ShowToast.getInstance(mActivity).customizeShow("请先安装微信", R.drawable.toast_msg_error_bg, ToastType.CENTER)
                    }
                }
            }

        }

        // Also fires on programmatic changes made after attachment. On a fast repeat the switch
        // still flips but no signStatus is sent, so the shown state can differ from what was last
        // sent. Checked sends 1 and unchecked sends 0.
        viewDataBinding.signSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!OnClickTime.isFastDoubleClick()) {
                if (isChecked) {
                    mPresenter!!.signStatus(1)
                } else {
                    mPresenter!!.signStatus(0)

                }
            }
        }
    }


    override fun createPresenter(): UserPresenter {
        return UserPresenter()
    }

    /**
     * Redraws everything from UserInfo each time it is called, so it can be called repeatedly, as
     * onActivityResult does. A bound account shows "已绑定" and hides its arrow image, and an unbound
     * one shows "去绑定" with the image visible.
     */
    override fun notifyUI() {
        Jlog.v(UserInfo.getUserInfo())
        viewDataBinding.userName.text = UserInfo.userName
        if (UserInfo.isBindWx) {
            viewDataBinding.bindWxTv.text = "已绑定"
            viewDataBinding.bindWxImg.visibility = View.GONE
        } else {
            viewDataBinding.bindWxTv.text = "去绑定"
            viewDataBinding.bindWxImg.visibility = View.VISIBLE
        }

        if (UserInfo.isBindPhone) {
            viewDataBinding.bindPhoneTv.text = "已绑定"
            viewDataBinding.bindPhoneImg.visibility = View.GONE
        } else {
            viewDataBinding.bindPhoneTv.text = "去绑定"
            viewDataBinding.bindPhoneImg.visibility = View.VISIBLE
        }

        // When the head image URL fails to load, Glide shows R.mipmap.avatar instead.
        Glide.with(mContext).load(UserInfo.headImg).error(R.mipmap.avatar).into(viewDataBinding.userImg)
        viewDataBinding.userId.text = UserInfo.userId

        // Set again on every notifyUI call, replacing the previous listener. It copies only when
        // the shown ID is non-empty.
        viewDataBinding.userId.setOnClickListener {
            val text = viewDataBinding.userId.text.toString()
            if (DataUtil.isNotEmpty(text)) {
                AndroidUtil.copy(mContext, text)
                toast("复制成功")
            }
        }
    }


    /**
     * The request code is not checked, so any RESULT_OK return triggers a redraw, not just the
     * phone binding one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            notifyUI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Umeng API handle obtained for this activity after the base class has run
        // its own teardown.
        UMShareAPI.get(this).release()
    }



}
