/*
 * Hosts a WebView that shows a URL passed in the fragment arguments. newInstance stores the URL in
 * a Bundle, using an empty string when none is given. initView reads it back and loads it, and
 * visibleInit loads it again each time the fragment is shown after being hidden. The other
 * overrides forward lifecycle events and activity results to the WebView's own methods.
 */
package com.oblalio.ziwansports.ui.main.fragment

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenneto.loglib.Jlog
import com.xw.bbsj.R
import com.xw.bbsj.databinding.WelfareModel
import com.oblalio.base.fragment.BaseFragment
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.ui.main.presenter.WelfarePresenter
import com.oblalio.ziwansports.ui.main.view.IWelfareView
import com.oblalio.ziwansports.utils.ProgressDialog

/**
 * 新闻界面
 */
class WelfareFragment : BaseFragment<WelfareModel, IWelfareView, WelfarePresenter>(), IWelfareView {
    override fun createPresenter(): WelfarePresenter {
        return WelfarePresenter()
    }

    /**
     * Stays empty when the fragment has no arguments.
     */
    private var url: String = ""

    override fun setLayoutID(): Int {
        return R.layout.frg_welfare
    }

    override fun initView() {
        val bundle = arguments
        if (bundle != null) {
            // The default keeps url non-null even if the key is missing.
            url = bundle.getString("url", "")
        }
        viewDataBinding.webView.loadUrl(url)
        viewDataBinding.webView.webViewClient = object : WebViewClient() {
            // Links on the page's host load inside this WebView; others open outside the app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (!viewDataBinding.webView.openOutside(url)) view!!.loadUrl(url)
                // Returning true stops the WebView from loading the URL by itself, so the branch
                // above does all the loading.
                return true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Jlog.v("重新打开3")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged runs on show and hide transactions; the page only reloads when the
        // fragment becomes visible.
        if (!hidden) {
            visibleInit()
        }
    }

    /**
     * 成为前台
     */
    override fun visibleInit() {
        Jlog.v("重新打开2")
        ProgressDialog.dismiss()
        viewDataBinding.webView.loadUrl(url)
        viewDataBinding.webView.setBackgroundResource(R.drawable.placeholder)
        // Calls the h5webActive function that the loaded page defines.
        viewDataBinding.webView.loadUrl("javascript:h5webActive()")
        hintKbTwo()
    }

    override fun bindOnCompleted() {
        viewDataBinding.webView.eventBusPost()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewDataBinding.webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed only after the fragment's own teardown.
        viewDataBinding.webView.destroy()
    }

    companion object {
        fun newInstance(url: String?): WelfareFragment {
            val bundle = Bundle()
            // Null or empty input is stored as an empty string, so initView always finds a String
            // under "url".
            if (DataUtil.isNotEmpty(url)) {
                bundle.putString("url", url)
            } else {
                bundle.putString("url", "")
            }
            val fragment = WelfareFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
