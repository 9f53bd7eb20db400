/*
 * Declares the calls a web page can make into the app. Every method except destroy carries
 * @JavascriptInterface, so an implementation attached to a WebView can be invoked from page
 * JavaScript. All of those take one String argument except backWin. Those that declare
 * JSONException may throw it while handling that string.
 */
package com.oblalio.ziwansports.weight.web.js

import android.webkit.JavascriptInterface
import org.json.JSONException

interface H5JsImpl {
    @JavascriptInterface
    fun backWin()

    @JavascriptInterface
    @Throws(JSONException::class)
    fun openWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun videoWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun shareWin(data: String)

    @JavascriptInterface
    fun getUserInfo(data: String)

    @JavascriptInterface
    fun coinWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun healthWin(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun showAd(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun openWebDialog(data: String)

    fun destroy()

    @JavascriptInterface
    @Throws(JSONException::class)
    fun copyData(data: String)

    @JavascriptInterface
    fun setSelect(data: String)

    @JavascriptInterface
    fun setAlarm(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun requestPost(data: String)
}
