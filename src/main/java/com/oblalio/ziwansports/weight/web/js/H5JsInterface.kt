/*
 * Bridges a WebView page to native screens, ads, sharing, dialogs and HTTP. Each bridge method
 * parses the page's JSON and records its callback name in the shared callBack field. It then posts
 * the native work to a main-thread Handler, and results go back by evaluating `callback(args)` in
 * the same WebView. setWebView must be called before the page calls in, because activity comes
 * from the view's context. destroy releases the ad and drops the view, so later answers are
 * skipped.
 */
package com.oblalio.ziwansports.weight.web.js

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import cn.qqtheme.framework.picker.OptionPicker
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.google.gson.Gson
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.ziwansports.ad.AdManager
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.bean.ResultBean
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.config.DialogType
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.config.ShareType
import com.oblalio.ziwansports.handler.WeakHandler
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.body.activity.BodyActivity
import com.oblalio.ziwansports.ui.web.activity.WebActivity
import com.oblalio.ziwansports.utils.DialogUtil
import com.oblalio.ziwansports.utils.ShareHelper
import com.oblalio.ziwansports.weight.web.BaseWebView
import com.oblalio.ziwansports.weight.web.bean.JsCountBean
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import org.json.JSONObject

/**
 * JSNATIVE: the page's calls into the app. Each call's data is JSON carrying the name of the page
 * function (`callback`) that gets the answer. Bridge calls arrive off the main thread, so UI work
 * and answers are posted to it.
 */
class H5JsInterface : H5JsImpl {
    companion object {
        // Request codes the page gets back with its callback (256 share and 257 bind are BaseWebView's).
        private const val OPEN_WIN = 258
        private const val HEALTH_WIN = 259
        private const val VIDEO = 260
        private const val DIALOG = 261
    }

    /** The callback of the latest call, answered by BaseWebView.eventBusPost. */
    var callBack: String = ""
    /**
     * Null until setWebView and after destroy; posted callbacks check it before loading.
     */
    private var webView: BaseWebView? = null
    private var adManager: AdManager? = null
    /**
     * Bound to the main looper so posted work runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Throws if the view is unset or its context is not an Activity.
     */
    private val activity: Activity get() = webView!!.context as Activity

    fun setWebView(webView: BaseWebView) {
        this.webView = webView
    }

    /** Calls the page's `callback(requestCode, state)`. */
    fun resultCallBack(callback: String, requestCode: Int, state: Int = 0) = callJs(callback, "$requestCode,$state")

    private fun callJs(callback: String, args: String) {
        if (callback.isEmpty()) return
        // Runs the function in the page, e.g. callback "onAd" with request code 260 and state 1
        // loads javascript:onAd(260,1).
        handler.post { webView?.loadUrl("javascript:$callback($args)") }
    }

    /**
     * Every parse overwrites callBack, so only the latest call's name stays there.
     */
    private fun parse(data: String) = JSONObject(data).also { callBack = it.optString("callback") }

    private fun listener(callback: String) = object : DialogUtil.DialogListener {
        // A confirmed dialog answers state 1 and a failed one 0, both with request code 261.
        override fun onSuccess() = resultCallBack(callback, DIALOG, 1)
        override fun onError() = resultCallBack(callback, DIALOG, 0)
    }

    /** A page in a DialogUtil dialog closes that dialog; a page in an activity finishes it. */
    @JavascriptInterface
    override fun backWin() {
        // A view shown in a dialog carries the Dialog as its tag; any other tag finishes the
        // hosting activity.
        handler.post { (webView?.tag as? Dialog)?.dismiss() ?: activity.finish() }
    }

    @JavascriptInterface
    override fun openWin(data: String) {
        val json = parse(data)
        // The opened page gets its URL, its full-screen flag and the callback, so it can answer
        // when it returns.
        val intent = Intent(activity, WebActivity::class.java)
            .putExtra(Code.BundleKey.WEB_URL, json.optString("url"))
            .putExtra(Code.BundleKey.WEB_FULL, json.optBoolean("full"))
            .putExtra("callback", callBack)
        handler.post { activity.startActivityForResult(intent, OPEN_WIN) }
    }

    @JavascriptInterface
    override fun videoWin(data: String) {
        val json = parse(data)
        // task_double is passed on as the reward amount and video_extra as extra data; missing
        // keys read as 0 or "".
        rewardVideo(callBack, json.optInt("video_sys_position_id"), json.optInt("task_double"), json.optString("video_extra"))
    }

    @JavascriptInterface
    override fun showAd(data: String) {
        val json = parse(data)
        // The plain ad has no reward amount or extra.
        rewardVideo(callBack, json.optInt(HttpConfig.AdConfig.POSITION_ID), 0, "")
    }

    /**
     * callback is captured as a parameter, so a later call overwriting callBack cannot redirect
     * this answer.
     */
    private fun rewardVideo(callback: String, positionID: Int, amount: Int, extra: String) = handler.post {
        // Kept in the field so destroy can release the ad.
        adManager = AdManager.getInstance().setContext(activity).setPositionID(positionID)
            .setRewardAmount(amount).setExtra(extra)
            .adCallBack(object : AdBaseCallBack {
                override fun onSuccess() = resultCallBack(callback, VIDEO, 1)
                override fun onError() = resultCallBack(callback, VIDEO, 0)
                override fun onRenderSuccess() {}
                override fun getWeakHandler(handler: WeakHandler?) {}
                override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                    // Whichever of the two ad SDKs loaded the ad shows it.
                    if (ttRewardVideoAd != null) ttRewardVideoAd.showRewardVideoAd(activity) else rewardVideoAD?.showAD()
                }
            })
        adManager!!.show()
    }

    @JavascriptInterface
    override fun shareWin(data: String) {
        // WX_CIRCLE and QQ choose those platforms; any other or missing type shares to WeChat.
        val media = when (parse(data).optString("type")) {
            ShareType.WX_CIRCLE.name -> SHARE_MEDIA.WEIXIN_CIRCLE
            ShareType.QQ.name -> SHARE_MEDIA.QQ
            else -> SHARE_MEDIA.WEIXIN
        }
        handler.post {
            ShareHelper.share(activity, media, object : UMShareListener {
                override fun onStart(platform: SHARE_MEDIA?) {}
                // Only a completed share is reported; errors and cancels give the page nothing.
                override fun onResult(platform: SHARE_MEDIA?) { webView?.eventBusPost(true) }
                override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {}
                override fun onCancel(platform: SHARE_MEDIA?) {}
            })
        }
    }

    @JavascriptInterface
    override fun getUserInfo(data: String) {
        parse(data)
        // The user info goes in as a JSON object literal argument, not as a string.
        callJs(callBack, Gson().toJson(UserInfo.getUserInfo()))
    }

    @JavascriptInterface
    override fun coinWin(data: String) {
        // The data is read whole as a GoldBean, which is also passed to the dialog.
        val goldBean = Gson().fromJson(data, GoldBean::class.java)
        callBack = goldBean.callback
        // winType names the DialogUtil window (SIGN_GOLD, SPORTS, EXCESS...); sign-in gold when unknown.
        val type = DialogType.values().firstOrNull { it.name.equals(goldBean.winType, true) } ?: DialogType.SIGN_GOLD
        handler.post { DialogUtil.showDialog(activity, type, listener(goldBean.callback), goldBean) }
    }

    @JavascriptInterface
    override fun healthWin(data: String) {
        parse(data)
        // The callback name rides in the intent so the result can be answered.
        val intent = Intent(activity, BodyActivity::class.java).putExtra("callback", callBack)
        handler.post { activity.startActivityForResult(intent, HEALTH_WIN) }
    }

    @JavascriptInterface
    override fun openWebDialog(data: String) {
        val json = parse(data)
        val listener = listener(callBack)
        handler.post {
            // A missing height or width reads as 0.
            DialogUtil.showDialog(activity, DialogType.WEB, listener, json.optString("url"),
                json.optInt("height"), json.optInt("width"))
        }
    }

    override fun destroy() {
        // Not exposed to the page; releases the current ad and drops the view so posted answers
        // are skipped.
        adManager?.destroy()
        webView = null
    }

    @JavascriptInterface
    override fun copyData(data: String) {
        val text = parse(data).optString("data")
        // Copying runs on the main thread with the page's data text.
        handler.post { AndroidUtil.copy(activity, text) }
    }

    /** A picker of the options' values; the page gets the chosen option's key. */
    @JavascriptInterface
    override fun setSelect(data: String) {
        val bean = Gson().fromJson(data, JsCountBean::class.java)
        callBack = bean.callback
        handler.post {
            // Shows each option's v; the picked index maps back to the same option's k.
            val picker = OptionPicker(activity, bean.options.map { it.v }.toTypedArray())
            picker.setTitleText(bean.title)
            picker.setOnOptionPickListener(object : OptionPicker.OnOptionPickListener() {
                // quote turns the key into a JS string literal, e.g. ab gives "ab", so the page
                // receives a string.
                override fun onOptionPicked(index: Int, item: String?) = callJs(bean.callback, JSONObject.quote(bean.options[index].k))
            })
            picker.show()
        }
    }

    @JavascriptInterface
    override fun setAlarm(data: String) {
        parse(data)
        val listener = listener(callBack)
        // The sign dialog answers with request code 261 like the other dialogs.
        handler.post { DialogUtil.showDialog(activity, DialogType.SIGN, listener) }
    }

    /** Posts `data` under `action` through the app's signed envelope; the page gets the ResultBean. */
    @JavascriptInterface
    override fun requestPost(data: String) {
        val json = parse(data)
        // Copied now because the answer arrives later, after other calls may have overwritten
        // callBack.
        val callback = callBack
        HttpUtil.jsPost(json.optString("action"), json.optString("data"), object : HttpCallBack<Any?> {
            override fun onSuccess(t: Any?) = callJs(callback, Gson().toJson(t))
            // A failure is shaped like a reply: a ResultBean with only msg set.
            override fun onFailure(error: String) = callJs(callback, Gson().toJson(ResultBean().apply { msg = error }))
            override fun onCompleted() {}
        })
    }
}
