/*
 * Shows a web page in a swipe-to-close screen whose URL and full-screen flag come from the launch
 * intent's extras. The chrome client copies each page title into the header. On every resume,
 * including the first, the page's h5webActive JavaScript function is called. Activity results are
 * passed on to the web view, and pressing back returns the launch intent as a RESULT_OK result.
 */
package com.oblalio.ziwansports.ui.web.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.fenneto.loglib.Jlog
import com.umeng.socialize.UMShareAPI
import com.xw.bbsj.R
import com.xw.bbsj.databinding.WebModel
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.ui.web.presenter.WebPresenter
import com.oblalio.ziwansports.ui.web.view.IWebVIew
import com.oblalio.ziwansports.utils.ProgressDialog

class WebActivity : BaseSwipeActivity<WebModel, IWebVIew, WebPresenter>(), IWebVIew {

    override fun setLayoutID(): Int = R.layout.act_web

    override fun createPresenter(): WebPresenter = WebPresenter()

    override fun init(savedInstanceState: Bundle?) {
        // Extras are required: starting this screen without any throws here.
        val bundle = intent.extras!!
        // WEB_FULL defaults to false, so the title bar shows unless the caller sets the flag.
        if (bundle.getBoolean(Code.BundleKey.WEB_FULL, false)) {
            viewDataBinding.titleRelative.visibility = View.GONE
        } else
            viewDataBinding.titleRelative.visibility = View.VISIBLE
        val url = bundle.getString(Code.BundleKey.WEB_URL)
        Jlog.v("web页", url as Any)
        viewDataBinding.webView.loadUrl(url)

        viewDataBinding.close.setOnClickListener {
            hintKbTwo()
            finish()
        }

        viewDataBinding.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                viewDataBinding.webView.setBackgroundResource(R.drawable.placeholder)
                viewDataBinding.title.text = title
            }
        })
    }

    override fun onResume() {
        super.onResume()
        ProgressDialog.dismiss()
        Jlog.v("重新打开")
        viewDataBinding.webView.setBackgroundResource(R.drawable.placeholder)

        // This runs on every resume, so the page is notified each time the screen comes back into
        // view.
        viewDataBinding.webView.loadUrl("javascript:h5webActive()")
    }

    override fun bindOnCompleted() {
        viewDataBinding.webView.eventBusPost()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Jlog.v("web回调", resultCode)
        viewDataBinding.webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val data = intent
        // intent is the launch intent, so the caller gets its own extras back as the result.
        if (data != null) {
            Jlog.v("web回调")
            setResult(RESULT_OK, data)
        }
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        ProgressDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewDataBinding.webView.destroy()
        // The UMShareAPI instance for this context is released after the web view has been
        // destroyed.
        UMShareAPI.get(mContext).release()
    }

}
