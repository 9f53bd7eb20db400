/*
 * Sets up a WebView with JavaScript, storage and cookies on, and exposes an H5JsInterface to page
 * scripts under the name JSNATIVE. Every constructor runs init, and eventBusPost, onActivityResult
 * and destroy depend on the interface object it creates. Link clicks go through openOutside: other
 * hosts open in an external activity, and the page's own host stays in this view. Activity results
 * and share outcomes reach page JavaScript through the interface's resultCallBack.
 */
package com.oblalio.ziwansports.weight.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fenneto.loglib.Jlog
import com.oblalio.ziwansports.weight.web.js.H5JsInterface

class BaseWebView : WebView {
    private var mContext: Context? = null

    companion object {
        private fun getFixedContext(context: Context): Context {
            // On API 21 and 22 the context is wrapped in a configuration context built from an
            // empty Configuration; on all other versions it is returned unchanged.
            return if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) context.createConfigurationContext(
                Configuration()
            ) else context
        }
    }

    constructor(context: Context) : super(getFixedContext(context)) {
        // getFixedContext runs twice here, so on API 21 and 22 mContext is a different wrapper
        // from the one given to super.
        init(getFixedContext(context))
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        getFixedContext(context),
        attributeSet
    ) {
        init(getFixedContext(context))
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(getFixedContext(context), attrs, defStyleAttr) {
        init(getFixedContext(context))
    }

    private var h5JsInterface: H5JsInterface? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun init(context: Context) {

        mContext = context

        // Removing the name first leaves only one object bound to JSNATIVE if init runs again.
        removeJavascriptInterface("JSNATIVE")
        h5JsInterface = H5JsInterface()
        // Gives the interface a reference back to this view.
        h5JsInterface!!.setWebView(this)
        addJavascriptInterface(h5JsInterface!!, "JSNATIVE")

        settings.setAppCacheEnabled(true)
        setBackgroundColor(0) // 背景颜色
        CookieManager.getInstance().setAcceptCookie(true) // 设置cookie为可用，否则拿不到cookie

        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // 开启DOM storage API功能
        settings.domStorageEnabled = true
        // Database files go under the app's private files directory, in a db subfolder.
        settings.setDatabasePath(getContext().filesDir.absolutePath + "/db/")
        //开启database storage API功能
        settings.databaseEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.blockNetworkLoads = false
        settings.blockNetworkImage = false
        settings.savePassword = false
        settings.allowFileAccess = false
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY//滚动条在Webview里面的样式
        settings.loadWithOverviewMode = true // Scales the content to fit the screen

        settings.textZoom = 100 //字体大小
        webViewClient = MyWebViewClient()
        webChromeClient = WebChromeClient()
        setVerticalScrollBarEnabled(false)
        setHorizontalScrollBarEnabled(false)
        setScrollContainer(false)
        overScrollMode = View.OVER_SCROLL_NEVER
        // Remote debugging is turned on only when the installed app carries the debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 可调试版本开启WebView远程调试
            if ((getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                setWebContentsDebuggingEnabled(true)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages loaded over HTTPS may not load HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }

    /**
     * Sends the interface's stored callBack name with code 256 for a share and 257 otherwise. It
     * throws if init has not set h5JsInterface.
     */
    fun eventBusPost(isShare: Boolean = false) {
        Jlog.v("callback==", h5JsInterface!!.callBack)
        if (isShare) {
            h5JsInterface!!.resultCallBack(
                h5JsInterface!!.callBack,
                256
            )
        } else {
            h5JsInterface!!.resultCallBack(
                h5JsInterface!!.callBack,
                257
            )
        }
    }


    /**
     * A link to another host than the page's opens outside the app, where JSNATIVE can't be called,
     * and true is returned; a link on the page's host is left to this view.
     */
    fun openOutside(url: String?): Boolean {
        // For example, a link to host b from a page on host a opens outside the view, while a link
        // to host a returns false. When getUrl() is null, url is compared with itself, so the
        // result is false.
        if (Uri.parse(url ?: "").host == Uri.parse(getUrl() ?: url ?: "").host) return false
        try {
            // If no app can handle the intent, the error is only logged and true is still
            // returned, so the view does not load the link.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Jlog.e(e.message)
        }
        return true
    }

    private inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Older callback: a same-host link is loaded here by hand, and true is always
            // returned.
            if (!openOutside(url)) view!!.loadUrl(url!!)
            return true
        }

        // SSL证书错误时取消加载
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Cancelling means the page fails to load instead of going ahead with the bad
            // certificate.
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Returning false for a same-host link lets the WebView load it itself.
            return openOutside(request?.url?.toString())
        }
    }

    /**
     * Only an OK result that carries data is sent on, with the callback name, requestCode and the
     * state extra (0 if it is absent). h5webActive is called after every result, including
     * cancelled ones.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Jlog.v("web回调")
            // This throws if the result intent has no callback extra.
            val callback = data.getStringExtra("callback")!!
            h5JsInterface!!.resultCallBack(
                callback,
                requestCode,
                data.getIntExtra("state", 0)
            )
        }
        loadUrl("javascript:h5webActive()")
    }

    override fun destroy() {
        super.destroy()
        // The interface is cleaned up after the view itself is destroyed.
        h5JsInterface?.destroy()
    }


}
