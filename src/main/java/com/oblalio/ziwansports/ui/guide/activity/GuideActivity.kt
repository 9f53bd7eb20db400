/*
 * Runs the launch screen. After a permission check it starts the presenter, stores the GuideBean
 * it receives in AppContext, shows a splash ad and then opens MainActivity. An ad error or a null
 * GuideBean goes straight to MainActivity. mForceGoMain is set in onStop, so the next onResume
 * cancels work queued on the ad's WeakHandler and leaves, which means coming back after the screen
 * was hidden opens MainActivity.
 */
package com.oblalio.ziwansports.ui.guide.activity

import android.Manifest
import android.os.Bundle

import com.fenneto.loglib.Jlog
import com.fenneto.permissionlib.PermissionCallBack
import com.fenneto.permissionlib.PermissionHelper
import com.fenneto.permissionlib.msg.FailureMsg
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.bbsj.R
import com.xw.bbsj.databinding.GuideModel
import com.oblalio.base.activity.BaseActivity
import com.oblalio.ziwansports.ad.AdManager
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.handler.WeakHandler
import com.oblalio.ziwansports.ui.guide.model.GuideBean
import com.oblalio.ziwansports.ui.guide.presenter.GuidePresenter
import com.oblalio.ziwansports.ui.guide.view.IGuideView
import com.oblalio.ziwansports.ui.main.activity.MainActivity

class GuideActivity: BaseActivity<GuideModel, IGuideView, GuidePresenter>(), IGuideView {

    /**
     * Becomes true after the first onStop and is never reset, so every later onResume navigates
     * away.
     */
    private var mForceGoMain:Boolean = false
    /**
     * Handler supplied by AdManager through getWeakHandler; it stays null until the ad code
     * provides one, hence the safe call in onResume.
     */
    private var mHandler:WeakHandler? = null

    override fun createPresenter(): GuidePresenter {
        return GuidePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {

        // When launched on top of an existing task, this copy closes so the launch flow runs only
        // as the task root.
        if (!isTaskRoot) {
            finish()
            return
        }
        regToWx()
        permission()
    }

    private fun permission() {
        PermissionHelper.getInstance(mActivity).hasPermission(17, object : PermissionCallBack {

            override fun onPermissionComplete(permissionCode: Int) {
                // Presenter init runs only from onPermissionComplete; the failure and success
                // callbacks are empty, so startup depends on this callback.
                mPresenter!!.init()
            }

            override fun onPermissionFailure(failureMsg: FailureMsg?) {}

            override fun onPermissionSuccess(permissionCode: Int) {}

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE)
    }

    override fun setInitBean(guideBean: GuideBean?) {
        AppContext.guideBean = guideBean
        Jlog.v(guideBean?.adconfig)
        Jlog.v(guideBean?.ad_sys_position)
        Jlog.v(guideBean?.nav1)
        loadAd(guideBean)
    }

    private fun loadAd(guideBean: GuideBean?) {
        // Without a GuideBean no ad is requested and navigation happens at once.
        if (guideBean != null) {
            AdManager.getInstance()
                    .setContext(this)
                    .setFrameLayout(viewDataBinding.splashContainer)
                    .setPositionID(1001)
                    .setSkipView(viewDataBinding.skipView)
                    .adCallBack(object : AdBaseCallBack {
                        override fun onRenderSuccess() {}

                        override fun onError() {
                            goToMainActivity()
                        }

                        override fun onSuccess() {}

                        override fun getWeakHandler(handler: WeakHandler?) {
                            mHandler = handler
                        }

                        override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?,
                                                      rewardVideoAD: RewardVideoAD?) {}
                    })
                    .show()
        }else {
            goToMainActivity()
        }
    }

    override fun onResume() {
        // The first resume after start sees false; after onStop, queued handler messages are
        // cleared first so nothing posted on it runs after navigating.
        if (mForceGoMain) {
            mHandler?.removeCallbacksAndMessages(null)
            goToMainActivity()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        mForceGoMain = true
    }

    override fun goToMainActivity() {
        // runOnUiThread lets callers on any thread use this; on the main thread, as from onResume,
        // the block runs immediately.
        runOnUiThread {
            startAct(MainActivity::class.java)
            viewDataBinding.splashContainer.removeAllViews()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls destroy on the shared AdManager instance configured in loadAd.
        AdManager.getInstance().destroy()
    }

    private fun regToWx() {
    }

    override fun setLayoutID(): Int {
        return R.layout.act_guide
    }

    override fun hideStatusBar(): Boolean {
        return true
    }
}
