/*
 * Builds and shows the app's modal pop-ups from layout resources: protocol consent, new-user
 * reward, sign-in reminder, sign-in gold with a reward video, excess balance, an embedded web page
 * and a sports notice. showDialog picks a builder by DialogType and stores the shown Dialog in the
 * shared dialog field. Each builder wires its buttons to a DialogListener, so the caller learns
 * the outcome. Several builders also fetch the user's balance or claim doubled coins through
 * HttpUtil, and place banner and reward-video ads through AdManager. Every builder makes its
 * dialog non-cancelable, so it closes only through its own buttons or callbacks.
 */
package com.oblalio.ziwansports.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenneto.loglib.Jlog
import com.fenneto.permissionlib.PermissionCallBack
import com.fenneto.permissionlib.PermissionHelper
import com.fenneto.permissionlib.msg.FailureMsg
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.bbsj.R
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.SharedUtil
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType
import com.oblalio.ziwansports.ad.AdManager
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.ReceiveBean
import com.oblalio.ziwansports.bean.UserBean
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.config.DialogType
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.handler.WeakHandler
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.web.activity.WebActivity
import com.oblalio.ziwansports.weight.web.BaseWebView
import com.oblalio.ziwansports.weight.web.js.GoldBean

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

object DialogUtil {
    /**
     * Holds the last Dialog created through showDialog, and each call overwrites it. A DialogType
     * with no branch leaves the earlier value in place. Nothing in this object clears it after
     * dismissal, so it may refer to a dismissed dialog.
     */
    var dialog: Dialog?=null
    /**
     * Dispatches on dialogType to the matching builder. msg, height and width are only read for
     * WEB, where msg is the URL and height and width are percentages of the screen. SIGN_GOLD and
     * SPORTS need a GoldBean, so only the other overload handles them, and here they fall to the
     * empty else.
     */
    fun showDialog(activity: Activity,
                   dialogType: DialogType,
                   dialogListener: DialogListener,
                   msg: String="",
                   height: Int=0,
                   width: Int=0) {
        when(dialogType){
            DialogType.PROTOCOL->{
                dialog=showProtocol(activity,dialogListener)
            }
            DialogType.NEW_USER->{
                dialog=showNewUser(activity,dialogListener)
            }
            DialogType.SIGN->{
                dialog=showSign(activity,dialogListener)
            }
            DialogType.EXCESS->{
                dialog=showExcess(activity,dialogListener)
            }
            DialogType.WEB->{
                dialog=showWeb(activity,msg,height,width)
            }
            else->{
            }
        }
    }
    /**
     * Does the same dispatch as the overload above, plus the two types that read a GoldBean.
     * SIGN_GOLD passes the whole bean. SPORTS passes its title as the dialog title and its note as
     * the close button's text.
     */
    fun showDialog(activity: Activity,
                   dialogType: DialogType,
                   dialogListener: DialogListener,
                   goldBean: GoldBean,
                   msg: String="",
                   height: Int=0,
                   width: Int=0) {
        when(dialogType){
            DialogType.PROTOCOL->{
                dialog=showProtocol(activity,dialogListener)
            }
            DialogType.NEW_USER->{
                dialog=showNewUser(activity,dialogListener)
            }
            DialogType.SIGN->{
                dialog=showSign(activity,dialogListener)
            }
            DialogType.EXCESS->{
                dialog=showExcess(activity,dialogListener)
            }
            DialogType.WEB->{
                dialog=showWeb(activity,msg,height,width)
            }
            DialogType.SIGN_GOLD->{
                dialog=showSignGold(activity,goldBean,dialogListener)
            }
            DialogType.SPORTS->{
                dialog=showSport(activity,goldBean.title,goldBean.note,dialogListener)
            }
            else->{
            }
        }
    }

    /**
     * Shows the first-launch consent dialog. Only the agree button closes it: it first stores
     * false under PROTOCOL_START_DIALOG, then dismisses, then calls onSuccess. The decline link
     * only shows a centered toast and leaves the dialog open, since back presses and outside
     * touches are disabled below.
     */
    private fun showProtocol(activity: Activity,dialogListener: DialogListener):Dialog {
        val inflater=LayoutInflater.from(activity)
        val layout=inflater.inflate(R.layout.dialog_protocol,null)
        layout.setBackgroundResource(R.drawable.dialog_bg)
        val dialog=Dialog(activity)
        dialog.setContentView(layout)
        val yes=dialog.findViewById<Button>(R.id.protocol_but_yes)
        yes.setOnClickListener {
            SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG,false)
            dialog.dismiss()
            dialogListener.onSuccess()
        }
        val no=dialog.findViewById<TextView>(R.id.protocol_but_no)
        no.setOnClickListener {
            ShowToast.getInstance(activity).customizeShow("请你同意授权，否则将无法使用步步赏金APP功能",ToastType.CENTER)
        }
        val protocolMsg=dialog.findViewById<TextView>(R.id.protocol_msg)
        protocolText(protocolMsg,activity)

        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // A transparent window background lets only the layout's own drawable show instead of the
        // default dialog frame; the other builders repeat this.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Colors and links both agreement phrases in the first_start_protocol string. Each phrase is
     * looked up by its first and last occurrence. A phrase that appears once gets its spans set
     * twice on the same range, and one that appears twice gets both occurrences linked. The string
     * must contain each phrase: if indexOf returns -1, setSpan receives a negative start and
     * throws.
     */
    private fun protocolText(protocolMsg: TextView,activity: Activity) {
        val msg=activity.resources.getString(R.string.first_start_protocol)
        val ssb=SpannableStringBuilder(msg)
        val userStart=msg.indexOf("《用户协议》")
        val privacyStart=msg.indexOf("《隐私政策》")
        val userEnd=msg.lastIndexOf("《用户协议》")
        val privacyEnd=msg.lastIndexOf("《隐私政策》")
        // 6 is the phrase length counting both book-title marks, so a phrase starting at 10 gets
        // spans from 10 until 16.
        protocolText(ssb, userStart, 6, activity, true)
        protocolText(ssb,privacyStart,6,activity,false)
        protocolText(ssb, userEnd, 6, activity, true)
        protocolText(ssb,privacyEnd,6,activity,false)
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without it
        // the links only change color.
        protocolMsg.movementMethod=LinkMovementMethod.getInstance()
        protocolMsg.text=ssb
    }

    /**
     * Adds a blue ForegroundColorSpan and a ClickableSpan over start until start+length. isUser
     * chooses whether a click opens the agreement URL or the privacy URL from
     * AppContext.guideBean.
     */
    private fun protocolText(ssb: SpannableStringBuilder,
                             start: Int,
                             length: Int,
                             activity: Activity,
                             isUser: Boolean) {
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(activity,R.color.color_blue1))
        ssb.setSpan(colorSpan, start, start+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The guide data is read at click time, not when the span is built, so a click
                // before it has loaded does nothing. An empty URL also returns without opening
                // WebActivity.
                if (AppContext.guideBean!=null){
                    val url : String?
                    if (isUser){
                        url=AppContext.guideBean!!.ui.agreement_url
                    }else{
                        url=AppContext.guideBean!!.ui.privacy_url
                    }
                    if (DataUtil.isEmpty(url))return
                    val bundle=Bundle()
                    bundle.putString(Code.BundleKey.WEB_URL,url)
                    val intent=Intent(activity, WebActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }

            }

            // Keeps the link blue and drops the underline a ClickableSpan draws by default.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(activity,R.color.color_blue1)
                ds.isUnderlineText = false
            }
        }, start, start+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Shows the new-user reward dialog. The claim button calls onSuccess before dismissing, while
     * the close icon dismisses without calling the listener.
     */
    private fun showNewUser(activity: Activity,dialogListener: DialogListener):Dialog {
        val inflater=LayoutInflater.from(activity)
        val layout=inflater.inflate(R.layout.dialog_new_user,null)
        layout.setBackgroundResource(R.color.color_transparent)
        val dialog=Dialog(activity)
        dialog.setContentView(layout)
        val ssb=SpannableStringBuilder("恭喜！获得新人红包5000金币")

        // Indices 9 until 15 cover the six characters from the digit 5 to the end of the title,
        // that is the amount and its unit. Changing the text means moving these indices.
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity,R.color.color_sign_title)),9,15,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val title=dialog.findViewById<TextView>(R.id.title)
        title.text=ssb

        val but=dialog.findViewById<Button>(R.id.but_exchange)
        but.setOnClickListener {
            dialogListener.onSuccess()
            dialog.dismiss()
        }
        dialog.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dialog.dismiss()
        }
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Shows the sign-in reminder prompt. The send button asks for calendar permission through
     * sign, and the dialog stays open until that path or the close icon dismisses it.
     */
    private fun showSign(activity: Activity,dialogListener: DialogListener):Dialog {
        val inflater=LayoutInflater.from(activity)
        val layout=inflater.inflate(R.layout.dialog_sign,null)
        layout.setBackgroundResource(R.color.color_transparent)
        val dialog=Dialog(activity)
        dialog.setContentView(layout)

        val msg=SpannableStringBuilder("开启签到提醒")
        // Indices 2 until 4 color the third and fourth characters of the six-character title.
        msg.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity,R.color.color_sign_title)),2,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val title=dialog.findViewById<TextView>(R.id.dialog_sign_title)
        title.text=msg
        val send=dialog.findViewById<Button>(R.id.send_sign)
        send.setOnClickListener {
            sign(activity,dialog,dialogListener)
        }
        dialog.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dialog.dismiss()
        }

        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Requests READ_CALENDAR and WRITE_CALENDAR under request code 256. When granted, the dialog
     * and listener are handed to CalendarReminderUtils.addCalender, which takes over finishing the
     * flow. When refused, onError is called and the dialog is left showing. In this object that
     * refusal is the only place onError is called.
     */
    fun sign(activity: Activity, dialog: Dialog, dialogListener: DialogListener){
        PermissionHelper.getInstance(activity)
            .hasPermission(256,
                object : PermissionCallBack {
                    override fun onPermissionSuccess(permissionCode: Int) {
                        CalendarReminderUtils.addCalender(activity,dialog,dialogListener)
                    }

                    override fun onPermissionFailure(failureMsg: FailureMsg?) {
                        dialogListener.onError()
                    }

                    override fun onPermissionComplete(permissionCode: Int) {}
                }, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR)
    }

    /**
     * Shows the sign-in reward dialog. It fills the title and note from the GoldBean, loads a
     * banner ad at coin_sys_position_id and fetches the current balance. It also offers a doubling
     * button that plays a reward video. The position, coin and id fields read with !! must be
     * non-null, or the dialog throws when it is built or when doubling succeeds.
     */
    private fun showSignGold(activity: Activity, goldBean: GoldBean, dialogListener: DialogListener):Dialog {
        val inflater=LayoutInflater.from(activity)
        val layout=inflater.inflate(R.layout.dialog_sign_gold,null)
        layout.setBackgroundResource(android.R.color.transparent)
        val dialog=Dialog(activity)
        dialog.setContentView(layout)
        val close=dialog.findViewById<ImageView>(R.id.dialog_close)
        // The close icon is hidden at first and shown by the countdown below. It reports onSuccess
        // and releases AdManager's current ad before dismissing.
        close.setOnClickListener {
            dialogListener.onSuccess()
            AdManager.getInstance().destroy()
            dialog.dismiss()
        }
        val timeText=dialog.findViewById<TextView>(R.id.dialog_time)
        // intervalRange(1, 4, 0, 1, SECONDS) emits 1, 2, 3 and 4 at 0 s, 1 s, 2 s and 3 s,
        // delivered on the main thread so the views can be touched. next is 2, 1, 0 and then -1,
        // so the text reads 3, 2, 1, and at the fourth tick the countdown hides and the close icon
        // appears.
        Flowable.intervalRange(1,4, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val next=3-it
                if (next>=0){
                    timeText.text=(next+1).toString()
                }else{
                    timeText.visibility= View.GONE
                    close.visibility= View.VISIBLE
                }
            }.subscribe()
        // Tapping the countdown dismisses at once but, unlike the close icon, neither calls the
        // listener nor destroys the ad.
        timeText.setOnClickListener {
            dialog.dismiss()
        }
        val title=dialog.findViewById<TextView>(R.id.title)
        val msg=SpannableStringBuilder(goldBean.title)
        // The highlight runs from title_index to the end of the title, so title_index must lie
        // between 0 and the title length or setSpan throws.
        msg.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity,R.color.color_yellow_red)),goldBean.title_index,goldBean.title.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val note=dialog.findViewById<TextView>(R.id.note)
        note.text=goldBean.note
        title.text=msg

        val butDouble=dialog.findViewById<Button>(R.id.but_double)
        val adContainer=dialog.findViewById<FrameLayout>(R.id.ad_container)
        val adSkip=dialog.findViewById<View>(R.id.ad_view)
        bannerInit(activity,goldBean.coin_sys_position_id!!,adContainer,adSkip)

        val gold=dialog.findViewById<TextView>(R.id.gold)
        val money=dialog.findViewById<TextView>(R.id.money)
        getGold(gold,money)

        // Starts a reward video at video_sys_position_id. Both success and error hide the button,
        // so doubling is offered once per dialog. On success the banner is replaced with one at
        // double_sys_position_id, and receive claims task_coin with task_double, reporting the
        // outcome only by toast.
        butDouble.setOnClickListener {
            AdManager.getInstance()
                .setContext(activity)
                .setPositionID(goldBean.video_sys_position_id!!)
                .setRewardAmount(goldBean.task_double!!)
                .adCallBack(object : AdBaseCallBack {
                    override fun getWeakHandler(handler: WeakHandler?) {

                    }

                    override fun onSuccess() {
                        // 加载横幅广告
                        bannerInit(activity,goldBean.double_sys_position_id!!,adContainer,adSkip)
                        // 隐藏按钮
                        butDouble.visibility=View.GONE
                        // 翻倍领取
                        receive(goldBean.task_coin!!,
                            goldBean.task_id!!,
                            goldBean.parent_id!!,
                            goldBean.task_double!!,object : HttpCallBack<ReceiveBean> {
                                override fun onSuccess(result: ReceiveBean?) {
                                    // 翻倍成功
                                    ShowToast.getInstance(activity).customizeShow("翻倍成功",ToastType.CENTER)
                                }
                                override fun onFailure(error: String) {
                                    // 翻倍失败
                                    ShowToast.getInstance(activity).customizeShow("翻倍失败",ToastType.CENTER)
                                }
                                override fun onCompleted() {

                                }
                            })
                    }

                    override fun onError() {
                        // 隐藏按钮
                        butDouble.visibility=View.GONE
                    }

                    override fun onRenderSuccess() {

                    }

                    // Whichever ad type is provided gets shown; the TTRewardVideoAd takes
                    // precedence when both are non-null.
                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                        if (ttRewardVideoAd!=null){
                            ttRewardVideoAd.showRewardVideoAd(activity)
                        }else{
                            rewardVideoAD?.showAD()
                        }
                    }
                })
                .show()
        }

        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }


    /**
     * 横幅广告初始化
     */
    fun bannerInit(
        activity: Activity,
        positionID: Int,
        adContainer: FrameLayout,
        adSkip: View,
    ) {
        // Loads a banner into adContainer with a margin of 33 and adSkip as its skip view, but
        // only once AppContext.guideBean exists; otherwise nothing is shown. All callbacks are
        // empty, so a failed banner leaves the container as it was, without notice.
        if (AppContext.guideBean!=null){
            AdManager.getInstance()
                .setContext(activity)
                .setPositionID(positionID)
                .setFrameLayout(adContainer)
                .setMargin(33f)
                .setSkipView(adSkip)
                .adCallBack(object : AdBaseCallBack{
                    override fun getWeakHandler(handler: WeakHandler?) {

                    }

                    override fun onSuccess() {

                    }

                    override fun onRenderSuccess() {
                    }

                    override fun onError() {
                    }

                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                    }

                })
                .show()

        }

    }

    /**
     * Posts a claim to the ReceiveGold action with the user's access token. parentID fills both
     * LOG_ID and PARENT_ID, and STATUS is always sent as 0. The ReceiveBean result goes straight
     * to the caller's httpCallBack.
     */
    fun receive(gold: Int,
                id: Int,
                parentID: Int,
                taskDouble: Int,
                httpCallBack: HttpCallBack<ReceiveBean>) {
        val map= HashMap<String, Any?>()
        map[HttpConfig.ReceiveGold.ACCESS_TOKEN]= UserInfo.getAccessToken()
        map[HttpConfig.ReceiveGold.LOG_ID]=parentID
        map[HttpConfig.ReceiveGold.TASK_ID]=id
        map[HttpConfig.ReceiveGold.PARENT_ID]=parentID
        map[HttpConfig.ReceiveGold.TASK_COIN]=gold
        map[HttpConfig.ReceiveGold.TASK_DOUBLE]=taskDouble
        map[HttpConfig.ReceiveGold.STATUS]=0
        HttpUtil.post(HttpConfig.ReceiveGold.ACTION,
            map,ReceiveBean::class.java ,httpCallBack)
    }

    /**
     * Shows the balance dialog with only a close icon. It fetches the balance into the gold and
     * money views and never calls dialogListener.
     */
    private fun showExcess(activity: Activity,dialogListener: DialogListener):Dialog {
        val inflater=LayoutInflater.from(activity)
        val layout=inflater.inflate(R.layout.dialog_excess,null)
        layout.setBackgroundResource(R.drawable.dialog_top_bg)
        val dialog=Dialog(activity)
        dialog.setContentView(layout)
        dialog.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dialog.dismiss()
        }
        val gold=dialog.findViewById<TextView>(R.id.gold)
        val money=dialog.findViewById<TextView>(R.id.money)
        getGold(gold,money,false)

        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * 查询用户信息
     */
    private fun getGold(gold: TextView, money: TextView, isSign: Boolean=false) {
        // Posts the access token to the UserGold action and writes the returned coin balance and
        // money into the views, with money formatted as "≈", the amount, then "元". The isSign flag
        // picks between two branches that set the same text. A null result or a failure shows 0 in
        // both views.
        val map= HashMap<String, Any?>()
        map[HttpConfig.UserGold.ACCESS_TOKEN]= UserInfo.getAccessToken()
        HttpUtil.post(
            HttpConfig.UserGold.ACTION,
            map,
            UserBean::class.java,
            object : HttpCallBack<UserBean> {
                override fun onSuccess(result: UserBean?) {
                    Jlog.v(result)
                    if (result!=null){
                        // A non-null result updates the cached user through UserInfo before the
                        // views are touched. UserInfo.getUserInfo() must be non-null here, or !!
                        // throws. user_id is overwritten only when the response carries a
                        // non-empty one, so an empty value keeps the cached id.
                        val userBean=UserInfo.getUserInfo()!!
                        userBean.balance_coin=result.balance_coin
                        userBean.balance_money=result.balance_money
                        if (DataUtil.isNotEmpty(result?.user_id)){
                            userBean.user_id=result.user_id
                        }
                        UserInfo.setUserInfo(userBean)
                        gold.text=result?.balance_coin
                        if (isSign){
                            money.text="≈"+result?.balance_money+"元"
                        }else{
                            money.text="≈"+result?.balance_money+"元"
                        }

                    }else{
                        gold.text="0"
                        if (isSign){
                            money.text="≈0元"
                        }else{
                            money.text="≈0元"
                        }

                    }

                }
                override fun onFailure(error: String) {
                    Jlog.e(error)
                    gold.text="0"
                    money.text="≈0元"
                }

                override fun onCompleted() {

                }
            }
        )
    }

    /**
     * Shows a page in a BaseWebView inside a dialog sized as percentages of the screen. The dialog
     * is stored in the WebView's tag, and link handling goes through openOutside.
     */
    private fun showWeb(activity: Activity,web: String,height: Int,width:Int):Dialog {
        val inflater=LayoutInflater.from(activity)
        val layout=inflater.inflate(R.layout.dialog_web,null)
        // 0x000000 has alpha 0, so this color is fully transparent. Together with the 0x00000000
        // on the WebView and the zeroed background alpha, only the page's own content shows.
        layout.setBackgroundColor(0x000000)
        val dialog=Dialog(activity)
        dialog.setContentView(layout)
        val webView=dialog.findViewById<BaseWebView>(R.id.web_view)
        webView.setBackgroundColor(0x00000000)
        val background = webView.background
        background.alpha=0
        webView.loadUrl(web)
        // The page closes its dialog through the bridge's backWin.
        webView.tag=dialog
        webView.webViewClient=object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // Links on the page's host open inside this WebView, others outside the app.
                // Returning true stops the WebView from also handling the load itself.
                if (!webView.openOutside(url)) view?.loadUrl(url)
                return true
            }
        }
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val windowparams = dialog.window?.attributes
        dialog.window?.setBackgroundDrawableResource(R.color.color_transparent)
        if (dialog.window!=null)
            // width and height are percentages: width 80 on a 1080-pixel-wide display gives 80 ×
            // 0.01 × 1080 = 864 pixels. The changes go to the window's attributes object before
            // show.
            windowparams?.width=(width*0.01*windowManager.defaultDisplay.width).toInt()
        if (dialog.window!=null)
            windowparams?.height=(height*0.01*windowManager.defaultDisplay.height).toInt()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Shows a notice with a spinning image. The single button, labelled with butMsg, dismisses and
     * then calls onSuccess.
     */
    private fun showSport(activity: Activity,
                          title: String,
                          butMsg: String,
                          dialogListener: DialogListener):Dialog {

        val inflater=LayoutInflater.from(activity)
        val layout=inflater.inflate(R.layout.dialog_sports,null)
        layout.setBackgroundResource(android.R.color.transparent)
        val dialog=Dialog(activity)
        dialog.setContentView(layout)
        val titleView=dialog.findViewById<TextView>(R.id.dialog_title)
        titleView.text=title
        val close=dialog.findViewById<Button>(R.id.dialog_close)
        close.text=butMsg
        close.setOnClickListener {
            dialog.dismiss()
            dialogListener.onSuccess()
        }
        // 加载动画
        val rotate= AnimationUtils.loadAnimation(activity, R.anim.anim_round_rotate)
        // A LinearInterpolator keeps the rotation at a constant speed instead of easing in and out
        // on each cycle.
        val interpolator: Interpolator = LinearInterpolator()
        rotate.interpolator = interpolator
        dialog.findViewById<ImageView>(R.id.dialog_img).startAnimation(rotate)

        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Result callback for the builders. The confirming buttons send onSuccess; onError comes only
     * from a refused calendar permission in sign.
     */
    interface DialogListener{
        fun onSuccess()
        fun onError()
    }
}
