/*
 * Builds the user's profile tab. Each time the tab is resumed or shown again, it reloads an ad,
 * picks between a logged-in card and a login prompt based on UserInfo, and asks MyPresenter for
 * gold and money; the presenter sends those back through notifyGold. initView runs once. It shows
 * the share section only when AppContext.guideBean enables it, then wires every click listener.
 * The listeners open other activities, copy text to the clipboard, or start a share through the
 * presenter while a progress dialog is shown. The shared AdManager instance is released in
 * onDestroy.
 */
package com.oblalio.ziwansports.ui.main.fragment

import android.os.Bundle
import android.view.View
import com.fenneto.loglib.Jlog
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.bbsj.R
import com.xw.bbsj.databinding.MyModel
import com.oblalio.base.fragment.BaseFragment
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.ziwansports.ad.AdManager
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.handler.WeakHandler
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.body.activity.BodyActivity
import com.oblalio.ziwansports.ui.countRecording.activity.RecordingActivity
import com.oblalio.ziwansports.ui.login.type.activity.TypeActivity
import com.oblalio.ziwansports.ui.main.presenter.MyPresenter
import com.oblalio.ziwansports.ui.main.view.IMyView
import com.oblalio.ziwansports.ui.setting.activity.SettingActivity
import com.oblalio.ziwansports.ui.web.activity.WebActivity
import com.oblalio.ziwansports.utils.ProgressDialog

/**
 * Implements IMyView so the presenter can push the gold and money values back into this screen's
 * binding.
 */
class MyFragment : BaseFragment<MyModel, IMyView, MyPresenter>() , IMyView{
    override fun createPresenter(): MyPresenter {
        return MyPresenter()
    }

    override fun initView() {
        // The share rows keep their layout visibility unless guideBean is loaded and ui.show_share
        // is true. When it is, both rows are shown together and filled with the title and note
        // from ui.user_share.
        if (AppContext.guideBean != null){
            if (AppContext.guideBean!!.ui.show_share){
                viewDataBinding.shareLinear.visibility = View.VISIBLE
                viewDataBinding.sizeLinear.visibility = View.VISIBLE
                viewDataBinding.shareTitle.text = AppContext.guideBean!!.ui.user_share.title
                viewDataBinding.lookDetails.text = AppContext.guideBean!!.ui.user_share.note
            }
        }
        // Listeners are attached once per view setup here, not in onResume, which runs many times.
        initListener()
    }


    private fun showAd() {

        // Called from every onResume, so the ad at position 1003 is requested again each time the
        // tab comes back.
        AdManager.getInstance().setContext(mActivity)
                .setPositionID(1003)
                .setFrameLayout(viewDataBinding.adContainer)
                .setMargin(23f)
                .setSkipView(viewDataBinding.adView)
                .adCallBack(object : AdBaseCallBack{
                    override fun onSuccess() {
                    }

                    override fun onError() {
                    }

                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                    }

                    override fun getWeakHandler(handler: WeakHandler?) {
                    }

                    // adRelative is made visible only once rendering succeeds; success, error and
                    // reward callbacks leave the views untouched.
                    override fun onRenderSuccess() {
                        viewDataBinding.adRelative.visibility = View.VISIBLE
                    }
                }).show()
    }
    /**
     * Showing and hiding a fragment does not trigger onResume, so becoming visible calls it
     * directly. This makes the ad, the login card and the gold values refresh when the user
     * switches back to this tab.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Jlog.v("显示$hidden${isResumed}")
        if (!hidden){
            Jlog.v("显示")
            // Runs the whole refresh path: ad reload, dialog dismissal, scroll reset and
            // login-state rendering.
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        showAd()
        // Closes a share progress dialog that may still be open when the user returns from the
        // share target.
        ProgressDialog.dismiss()
        // Resets the scroll position so the profile header is at the top after every return.
        viewDataBinding.scrollView.scrollTo(0,0)
        Jlog.v("是否跳转登录","？？？")
        // When UserInfo.toLogin() is false, a session exists and its data is shown. When it is
        // true, the else branch resets the screen to the login prompt.
        if (!UserInfo.toLogin()){
            Jlog.v(UserInfo.isTemporaryUser)
            // A temporary user still sees the registeredUser card, but with their own name and a
            // login hint, so tapping it leads to TypeActivity to bind an account.
            if (UserInfo.isTemporaryUser){ //没有输入信息的游客
                viewDataBinding.registeredUser.visibility  = View.VISIBLE
                viewDataBinding.loginUser.visibility = View.GONE
                viewDataBinding.registeredTitle.text = UserInfo.userName
                viewDataBinding.registeredMsg.text = "登录"
            }else{//登录账号
                viewDataBinding.registeredUser.visibility  = View.GONE
                viewDataBinding.loginUser.visibility = View.VISIBLE
                viewDataBinding.userName.text = UserInfo.userName
                viewDataBinding.userId.text = UserInfo.userId
            }
            // Gold and money arrive later through notifyGold. Only this branch requests them; the
            // logged-out branch overwrites both with placeholder dashes.
            mPresenter!!.getGold()

            // If headImg fails to load, the default avatar is shown instead.
            Glide.with(this)
                    .load(UserInfo.headImg)
                    .error(R.mipmap.avatar)
                    .into(viewDataBinding.headerImg)

        }else{
            // Logged-out state: the prompt card replaces the user card, and the gold, money and
            // avatar are cleared so a previous user's values do not stay on screen.
            viewDataBinding.registeredUser.visibility  = View.VISIBLE
            viewDataBinding.loginUser.visibility = View.GONE
            viewDataBinding.registeredTitle.text = "点击登录"
            viewDataBinding.registeredMsg.text = "让每一步都有价值"
            viewDataBinding.gold.text = "-  -"
            viewDataBinding.money.text = "-  -"
            viewDataBinding.headerImg.setImageResource(R.mipmap.avatar)
        }
    }

    /**
     * Called back by the presenter after getGold; it only sets text and does no formatting.
     */
    override fun notifyGold(gold: String, money: String) {
        viewDataBinding.gold.text = gold
        viewDataBinding.money.text = money
    }

    private fun initListener() {
        viewDataBinding.headerImg.setOnClickListener {
            // Every listener below is wrapped in OnClickTime.isFastDoubleClick(), so rapid
            // repeated taps do not open screens or start shares twice.
            if (!OnClickTime.isFastDoubleClick()){
                // The avatar acts as a login shortcut only while the prompt card is visible,
                // meaning the user is logged out or temporary. For a full account, tapping it does
                // nothing.
                if (viewDataBinding.registeredUser.visibility == View.VISIBLE){
                    startAct(TypeActivity::class.java)
                }
            }
        }
        viewDataBinding.registeredUser.setOnClickListener { //绑定账号
            if (!OnClickTime.isFastDoubleClick()) {
                startAct(TypeActivity::class.java)
            }
        }
        // Copies the visible user ID so the user can paste it elsewhere.
        viewDataBinding.copy.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                AndroidUtil.copy(mContext, UserInfo.userId)
                toast("复制成功")
            }
        }
        viewDataBinding.settingLinear.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                startAct(SettingActivity::class.java)
            }
        }
        // Feedback copies the same user ID as the copy button.
        viewDataBinding.feedback.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                AndroidUtil.copy(mContext, UserInfo.userId)
                toast("复制成功")
            }
        }
        viewDataBinding.lookDetails.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                 // This check uses UserInfo.userInfo being null rather than UserInfo.toLogin(),
                 // unlike the gold and money rows below.
                 if (UserInfo.userInfo == null){
                     startAct(TypeActivity::class.java)
                 }else{
                     // Without guideBean there is no share URL, so the tap is ignored.
                     if (AppContext.guideBean == null)return@setOnClickListener
                     val bundle = Bundle()
                     bundle.putString(Code.BundleKey.WEB_URL, AppContext.guideBean!!.ui.user_share.url)

                     bundle.putBoolean(Code.BundleKey.WEB_FULL, AppContext.guideBean!!.ui.user_share.full)
                     startAct(WebActivity::class.java, bundle)
                 }
            }
        }
        // Logged-out users are sent to TypeActivity; logged-in users go to RecordingActivity.
        viewDataBinding.stepOld.setOnClickListener { //调到老记步的UI
            if (!OnClickTime.isFastDoubleClick()) {
                if (UserInfo.toLogin()) {
                    startAct(TypeActivity::class.java)
                } else {
                    startAct(RecordingActivity::class.java)
                }
            }
        }
        viewDataBinding.goldLinear.setOnClickListener { //调到金币记录
            if (!OnClickTime.isFastDoubleClick()) {
                if (UserInfo.toLogin()) {
                    startAct(TypeActivity::class.java)
                } else {
                    // The if controls only the startWeb call. An empty URL from guideBean is
                    // turned into "", and startWeb then returns early, so the tap does nothing.
                    if (AppContext.guideBean != null)
                    startWeb(url = if (DataUtil.isEmpty(AppContext.guideBean!!.ui.user_coinrecord.url)) "" else AppContext.guideBean!!.ui.user_coinrecord.url, full = AppContext.guideBean!!.ui.user_coinrecord.full)
                }
            }
        }
        // Same flow as the gold row, but using ui.user_cash for the URL and full-screen flag.
        viewDataBinding.moneyRelative.setOnClickListener { //调到零钱
            if (!OnClickTime.isFastDoubleClick()) {
                if (UserInfo.toLogin()) {
                    startAct(TypeActivity::class.java)
                } else {
                    if (AppContext.guideBean != null)
                    startWeb(url = if (DataUtil.isEmpty(AppContext.guideBean!!.ui.user_cash.url)) "" else AppContext.guideBean!!.ui.user_cash.url, full = AppContext.guideBean!!.ui.user_cash.full)
                }
            }
        }
        // Copies the fixed text given here to the clipboard and shows a toast; no group page is
        // opened.
        viewDataBinding.qqGroup.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                AndroidUtil.copy(mContext, "1234567890")
                toast("复制成功")
            }
        }
        viewDataBinding.shareWxFriend.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                // The dialog is shown before the share starts, and every callback dismisses it.
                // Because onStart also dismisses it, the dialog covers only the wait until the
                // share SDK begins.
                ProgressDialog.show(mContext)
                mPresenter!!.share(mActivity, SHARE_MEDIA.WEIXIN, object : UMShareListener{
                    override fun onResult(share_media: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        Jlog.v("分享")
                        toast("分享成功")
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        toast("分享取消")
                        Jlog.v("分享")
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        ProgressDialog.dismiss()
                        toast("分享失败")
                        Jlog.v("分享")
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        Jlog.v("分享")
                        }
                })
            }
        }
        // Same flow and the same SHARE_MEDIA.WEIXIN constant as the friend share above, without
        // the log lines.
        viewDataBinding.shareWxGroup.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                ProgressDialog.show(mContext)
                mPresenter!!.share(mActivity, SHARE_MEDIA.WEIXIN, object : UMShareListener{
                    override fun onResult(share_media: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        toast("分享成功")
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        toast("分享取消")
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        ProgressDialog.dismiss()
                        toast("分享失败")
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                    }
                })
            }
        }
        // Same flow, targeting SHARE_MEDIA.WEIXIN_CIRCLE.
        viewDataBinding.shareWxCircle.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                ProgressDialog.show(mContext)
                mPresenter!!.share(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, object : UMShareListener{
                    override fun onResult(share_media: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        toast("分享成功")
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        toast("分享取消")
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        ProgressDialog.dismiss()
                        toast("分享失败")
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                    }
                })
            }
        }
        // Same flow, targeting SHARE_MEDIA.QQ.
        viewDataBinding.shareQq.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                ProgressDialog.show(mContext)
                mPresenter!!.share(mActivity, SHARE_MEDIA.QQ, object : UMShareListener{
                    override fun onResult(share_media: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        toast("分享成功")
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        toast("分享取消")
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        ProgressDialog.dismiss()
                        toast("分享失败")
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                    }
                })
            }
        }
        // Opens BodyActivity with no login check, unlike the step, gold and money rows.
        viewDataBinding.bodyData.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                startAct(BodyActivity::class.java)
            }
        }
    }
    /**
     * 跳转web页面
     */
    private fun startWeb(url: String, full: Boolean = false) {
        // Both gold and money rows depend on this early return to ignore missing URLs. The full
        // flag defaults to false and is passed to WebActivity under WEB_FULL.
        if (DataUtil.isEmpty(url)) return
        val bundle = Bundle()
        bundle.putString(Code.BundleKey.WEB_URL, url)
        bundle.putBoolean(Code.BundleKey.WEB_FULL, full)
        startAct(WebActivity::class.java, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // AdManager is a shared instance configured by showAd with this fragment's activity and
        // views, so it is destroyed together with the fragment.
        AdManager.getInstance().destroy()

    }

    /**
     * Tells the base fragment which layout to inflate into the MyModel binding.
     */
    override fun setLayoutID(): Int {
        return R.layout.frg_my
    }
}
