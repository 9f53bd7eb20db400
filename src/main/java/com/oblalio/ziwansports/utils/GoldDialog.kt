/*
 * Shows a full-screen reward dialog that cannot be cancelled. It announces the coins gained, shows
 * the user's balance and can offer to double the reward through a video ad. show() builds the
 * Dialog and hands it to initView, which wires the views. When AppContext.guideBean is set,
 * initView shows the dialog only after the banner ad at position 2001 renders or fails, then runs
 * a three-second countdown before revealing the close button. The double button goes through
 * showVideoAd to a reward video at position 2002; its success calls receive, which posts the claim
 * and then calls notifyGold to refresh the balance.
 */
package com.oblalio.ziwansports.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenneto.loglib.Jlog
import com.xw.bbsj.R
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.ad.AdManager
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.ReceiveBean
import com.oblalio.ziwansports.bean.UserBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.oblalio.ziwansports.handler.WeakHandler

import pl.droidsonroids.gif.GifImageView

//弹窗
object GoldDialog {
    /**
     * Receives the number argument given to show, once the user closes the dialog.
     */
    interface DialogCallBack {
        fun onCallBack(number: Int)
    }

    /**
     * doubleAmount > 0 enables the double button, a title with text replaces the default headline,
     * and note is shown only when it is not empty. Whether the dialog appears at once or only
     * after an ad is decided inside initView, not here.
     */
    fun show(activity: Activity, size: String, doubleAmount: Int, id: Int, number: Int, log_id: String, task_double: String, title: SpannableStringBuilder, note: String, dialogCallBack: DialogCallBack?) {
        val view = LayoutInflater.from(activity).inflate(R.layout.act_dialog, null)
        view.setBackgroundResource(R.color.color_black)
        val dialog = Dialog(activity, R.style.dialogStyle)
        dialog.setContentView(view)
        initView(dialog, activity, size, doubleAmount, id, number, log_id, task_double, title, note, dialogCallBack)
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val dialogWindow = dialog.window
        val layoutParams = dialogWindow?.attributes
        layoutParams?.height = DisplayUtils.getWindowHeight(activity)
        layoutParams?.width = DisplayUtils.getWindowWidth(activity)
        dialogWindow?.setWindowAnimations(R.style.dialogStyle)
        dialogWindow?.setBackgroundDrawableResource(R.color.color_black)
        // Outside touch and back press are both disabled, so in this object the close button wired
        // in initView is the only path that dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    private fun initView(
            dialog: Dialog,
            activity: Activity,
            size: String,
            doubleAmount: Int,
            id: Int,
            number: Int,
            log_id: String,
            task_double: String,
            title: SpannableStringBuilder,
            note: String,
            dialogCallBack: DialogCallBack?
    ) {
        val topBg = dialog.findViewById<ImageView>(R.id.top_img_bg)
        // The spin starts as soon as the views are wired, which can be before the dialog is
        // visible when an ad is still loading.
        val anRound = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.anim_round_rotate)
        val lin = LinearInterpolator()//设置动画匀速运动
        anRound.interpolator = lin
        topBg.startAnimation(anRound)//开始转动
        val but = dialog.findViewById<TextView>(R.id.but_double)
        // A zero or negative doubleAmount hides the double button, so that dialog has no video-ad
        // path at all.
        if (doubleAmount > 0) {
            but.visibility = View.VISIBLE
        } else {
            but.visibility = View.GONE
        }
        val gold = dialog.findViewById<TextView>(R.id.gold)
        val money = dialog.findViewById<TextView>(R.id.money)
        val sizeTv = dialog.findViewById<TextView>(R.id.size)
        if (DataUtil.isNotEmpty(title.toString())) {
            sizeTv.text = title
        } else {
            // Default headline: with size "50" the text is 恭喜获得50金币, and the trailing "50金币" (4
            // chars) gets the colour.
            sizeTv.text = textColor(activity, "恭喜获得${size}金币", "${size}金币".length)
        }
        val noteTv = dialog.findViewById<TextView>(R.id.note)
        if (DataUtil.isNotEmpty(note)) {
            noteTv.text = note
            noteTv.visibility = View.VISIBLE
        } else {
            noteTv.visibility = View.GONE
        }
        val adView = dialog.findViewById<FrameLayout>(R.id.ad_container)
        // Each tap requests a new reward video. The views passed along are updated later by
        // showVideoAd and receive once the ad completes.
        but.setOnClickListener {
            showVideoAd(activity, size, doubleAmount, id, log_id, task_double, but, gold, money, sizeTv, noteTv, adView)
        }
        // The balance request fires right away, whether or not the dialog is visible yet.
        notifyGold(gold, money)
        val skipView = dialog.findViewById<View>(R.id.ad_view)
        val adBg = dialog.findViewById<GifImageView>(R.id.ad_bg)
        val timeTv = dialog.findViewById<TextView>(R.id.dialog_time)
        // The countdown label stays hidden until codeStatus is started from an ad callback;
        // without guideBean it never appears.
        timeTv.visibility = View.GONE
        val dialogClose = dialog.findViewById<ImageButton>(R.id.dialog_close)
        // Destroys the shared ad before dismissing, then reports the number given to show back to
        // the caller.
        dialogClose.setOnClickListener {
            AdManager.getInstance().destroy()
            dialog.dismiss()
            dialogCallBack?.onCallBack(number)
        }
        // With guideBean set, the dialog is shown only from onRenderSuccess or onError of this
        // banner, so it stays hidden until the ad request resolves one way or the other.
        if (AppContext.guideBean != null) {
            AdManager.getInstance()
                .setContext(activity)
                .setPositionID(2001)
                .setFrameLayout(adView)
                .setMargin(23f)
                .setSkipView(skipView)
                .adCallBack(object : AdBaseCallBack {
                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                    }

                    override fun onRenderSuccess() {
                        // The GIF background is revealed only when the ad rendered; onError skips
                        // it but still shows the dialog and countdown.
                        adBg.visibility = View.VISIBLE
                        dialog.show()
                        timeTv.visibility = View.VISIBLE
                        codeStatus(timeTv,dialogClose)
                    }

                    override fun onSuccess() {
                    }

                    override fun onError() {
                        dialog.show()
                        timeTv.visibility = View.VISIBLE
                        codeStatus(timeTv,dialogClose)
                    }

                    override fun getWeakHandler(handler: WeakHandler?) {

                    }
                }).show()
        }else{
            // No ad configuration: the dialog is shown at once, with no countdown.
            dialog.show()
        }
    }

    /**
     * Colours the last tailLength characters of msg, counted from the end. For "恭喜获得100金币" (9
     * chars) with "100金币".length = 5, the span covers indices 4 to 9, which is the amount plus 金币.
     */
    private fun textColor(context: Context, msg: String, tailLength: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder(msg)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_yellow_red))
        // Callers always pass a suffix of msg as tailLength, so the start index is never negative.
        builder.setSpan(colorSpan, msg.length - tailLength, msg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Fetches the current balance. A null body or a failed request falls back to the cached
     * UserInfo.gold and UserInfo.money, so either outcome fills both fields.
     */
    private fun notifyGold(gold: TextView, money: TextView) {
        val post = HashMap<String, Any?>()
        post[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.UserGold.ACTION, post, UserBean::class.java, object : HttpCallBack<UserBean> {
            override fun onSuccess(t: UserBean?) {
                Jlog.v(t)
                if (t == null) {
                    gold.text = UserInfo.gold
                    // Money is shown as an approximation, prefixed with ≈ and suffixed with 元.
                    money.text = "≈${UserInfo.money}元"
                } else {
                    gold.text = t.balance_coin
                    money.text = "≈${t.balance_money}元"
                }

            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                gold.text = UserInfo.gold
                money.text = "≈${UserInfo.money}元"
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * Counts down 3, 2, 1 on the label, then swaps the label for the close button.
     */
    private fun codeStatus(time: TextView,close: ImageButton) {
        // intervalRange(1, 4, 0, 1 s) emits 1, 2, 3, 4 at 0, 1, 2, 3 seconds. number = 3 - it
        // gives 2, 1, 0, -1, so the label reads 3, 2, 1, and the fourth tick, at three seconds,
        // hides it and shows the close button.
        Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())               /*指定 subscribe() 发生在 IO 线程*/
            .observeOn(AndroidSchedulers.mainThread())  /*指定 Subscriber 的回调发生在主线程*/
            .doOnNext { it ->
                val number = 3 - it
                when {
                    number >= 0 -> time.text = (number + 1).toString()
                    else -> {
                        time.visibility = View.GONE
                        close.visibility = View.VISIBLE
                    }
                }
            }
            .subscribe()
    }

    /**
     * Loads the reward video at position 2002 with doubleAmount as the reward amount. frameLayout
     * is used only to reconfigure the banner after the reward succeeds.
     */
    private fun showVideoAd(activity: Activity, size: String, doubleAmount: Int, id: Int, log_id: String, task_double: String, doubleBut: TextView, gold: TextView, money: TextView, sizeTv: TextView, noteTv: TextView, frameLayout: FrameLayout) {
        Jlog.v("广告", "加载视频")
        if (AppContext.guideBean != null) {
            AdManager.getInstance()
                .setContext(activity)
                .setPositionID(2002)
                .setRewardAmount(doubleAmount)
                .adCallBack(object : AdBaseCallBack {
                    override fun onRenderSuccess() {

                    }

                    // The ad arrives as one of two SDK objects. Whichever is not null is shown; if
                    // both are null, the double option is withdrawn by hiding its button.
                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                        if (ttRewardVideoAd != null) {
                            ttRewardVideoAd.showRewardVideoAd(activity)
                        } else if (rewardVideoAD != null) {
                            rewardVideoAD.showAD()
                        } else {
                            doubleBut.visibility = View.GONE
                        }
                    }

                    // Reward earned: the button is hidden first, so it cannot be tapped again
                    // while the claim request is in flight.
                    override fun onSuccess() {
                        doubleBut.visibility = View.GONE
                        receive(activity, size, id, log_id, task_double, doubleBut, gold, money, sizeTv, noteTv)

                        // Reconfigures the shared AdManager back to banner position 2001, in the
                        // dialog's container with a 20f margin and callbacks that do nothing.
                        AdManager.getInstance()
                            .setContext(activity)
                            .setPositionID(2001)
                            .setFrameLayout(frameLayout)
                            .setMargin(20f)
                            .adCallBack(object : AdBaseCallBack {
                                override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                                }

                                override fun onRenderSuccess() {

                                }

                                override fun onSuccess() {
                                }

                                override fun onError() {
                                }

                                override fun getWeakHandler(handler: WeakHandler?) {

                                }
                            })
                    }

                    override fun onError() {
                    }

                    override fun getWeakHandler(handler: WeakHandler?) {

                    }
                }).show()
        }
    }

    /**
     * Claims the doubled reward after the video. log_id is sent as both LOG_ID and PARENT_ID, size
     * as TASK_COIN, and STATUS is fixed at 0.
     */
    private fun receive(context: Context, size: String, id: Int, log_id: String, task_double: String, doubleBut: TextView, gold: TextView, money: TextView, sizeTv: TextView, noteTv: TextView) {
        val post = HashMap<String, Any?>()
        post[HttpConfig.ReceiveGold.ACCESS_TOKEN] = UserInfo.accessToken
        post[HttpConfig.ReceiveGold.LOG_ID] = log_id
        post[HttpConfig.ReceiveGold.TASK_ID] = id
        post[HttpConfig.ReceiveGold.PARENT_ID] = log_id
        post[HttpConfig.ReceiveGold.TASK_COIN] = size
        post[HttpConfig.ReceiveGold.TASK_DOUBLE] = task_double
        post[HttpConfig.ReceiveGold.STATUS] = 0
        HttpUtil.post(HttpConfig.ReceiveGold.ACTION, post, ReceiveBean::class.java, object : HttpCallBack<ReceiveBean> {
            override fun onSuccess(t: ReceiveBean?) {
                Jlog.v(t)
                doubleBut.visibility = View.GONE
                if (t != null) {
                    // The headline is rebuilt from the server's task_coin, so the amount shown is
                    // what the server granted, not the original size.
                    sizeTv.text = textColor(context, "恭喜获得${t.task_coin}金币", "${t.task_coin}金币".length)
                    noteTv.visibility = View.VISIBLE
                    noteTv.text = "翻倍成功"
                } else {
                    // A null body counts as a failed double: the headline shows 0 coins and the
                    // note reports 翻倍失败.
                    sizeTv.text = textColor(context, "恭喜获得0金币", "0金币".length)
                    noteTv.visibility = View.VISIBLE
                    noteTv.text = "翻倍失败"
                }
                // Both success branches refresh the balance; onFailure does not, so after a
                // transport error the balance fields keep their earlier values.
                notifyGold(gold, money)
            }

            override fun onFailure(error: String) {
                // A transport failure also hides the button, so each dialog allows only one
                // attempt to double.
                doubleBut.visibility = View.GONE
                Jlog.e(error)
                sizeTv.text = textColor(context, "恭喜获得0金币", "0金币".length)
                noteTv.visibility = View.VISIBLE
                noteTv.text = "翻倍失败"
            }

            override fun onCompleted() {

            }
        })
    }
}
