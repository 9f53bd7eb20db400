/*
 * Shows the about screen. It displays the app version name and closes on the close button. Tapping
 * the service agreement or privacy entry opens the matching URL from AppContext.guideBean in
 * WebActivity.
 */
package com.oblalio.ziwansports.ui.about.activity

import android.os.Bundle
import com.xw.bbsj.R
import com.xw.bbsj.databinding.AboutModel
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.contract.BaseContract
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.AppUtils
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.ui.web.activity.WebActivity

class AboutActivity : BaseSwipeActivity<AboutModel, BaseContract.IBaseView, BasePresenter<BaseContract.IBaseView>>() {
    override fun init(savedInstanceState: Bundle?) {
        viewDataBinding.serviceAgreement.setOnClickListener {
            // The tap does nothing while guideBean is null.
            if (AppContext.guideBean != null) {
                startWeb(AppContext.guideBean!!.ui.agreement_url)
            }
        }
        viewDataBinding.privacyAgreement.setOnClickListener {
            if (AppContext.guideBean != null) {
                startWeb(AppContext.guideBean!!.ui.privacy_url)
            }
        }
        viewDataBinding.close.setOnClickListener { finish() }
        viewDataBinding.versionName.text = AppUtils.getVersionName()
    }

    private fun startWeb(url: String) {
        // Empty URLs are ignored, so a tap with no configured link does nothing.
        if (DataUtil.isEmpty(url)) return
        val bundle = Bundle()
        // WebActivity receives the address under the WEB_URL bundle key.
        bundle.putString(Code.BundleKey.WEB_URL, url)
        startAct(WebActivity::class.java, bundle)
    }

    /**
     * Returns null because this screen uses no presenter.
     */
    override fun createPresenter(): BasePresenter<BaseContract.IBaseView>? = null

    override fun setLayoutID(): Int = R.layout.act_about
}
