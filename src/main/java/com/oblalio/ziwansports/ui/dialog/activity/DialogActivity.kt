/*
 * Shows a reward dialog. It reads the coin amount, task identifiers and an optional title and note
 * from the launching intent, fills the layout, and asks the presenter for the gold balance. When a
 * guide bean exists, a banner ad is shown at position 2001. Whether the banner renders or fails, a
 * countdown then runs and finally reveals the close button. The double button plays a rewarded
 * video at position 2002; on success it shows the banner again and asks the presenter to receive
 * the reward with the same task values. Closing returns number to the caller with RESULT_OK, and
 * onDestroy releases the ad singleton and the countdown.
 */
package com.oblalio.ziwansports.ui.dialog.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.bbsj.R
import com.xw.bbsj.databinding.DialogModel
import com.oblalio.base.activity.BaseActivity
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.ziwansports.ad.AdManager
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.ReceiveBean
import com.oblalio.ziwansports.handler.WeakHandler
import com.oblalio.ziwansports.ui.dialog.presenter.DialogPresenter
import com.oblalio.ziwansports.ui.dialog.view.IDialogView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class DialogActivity : BaseActivity<DialogModel, IDialogView, DialogPresenter>(), IDialogView {
    /**
     * Holds the reward amount as text. It is shown in the default headline and passed unchanged to
     * receive.
     */
    var size = "0"
    var doubleAmount = 0
    var taskID = 0
    /**
     * Read from the "number" extra and handed back unchanged in the result intent when the dialog
     * closes.
     */
    private var number = 0
    /**
     * The bundle default here is an empty string, so the initial "0" stays only when there are no
     * extras at all. doubleSize behaves the same way.
     */
    var parentID = "0"
    var doubleSize = "0"
    private var title = ""
    private var note = ""

    private var receiveBean: ReceiveBean? = null

    private var mttRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Holds the countdown subscription so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    override fun setLayoutID(): Int {
        return R.layout.act_dialog
    }

    override fun createPresenter(): DialogPresenter {
        return DialogPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            size = bundle.getString("size", "0")
            doubleAmount = bundle.getInt("double", 0)
            taskID = bundle.getInt("id", 0)
            number = bundle.getInt("number", 0)
            parentID = bundle.getString("log_id", "")
            doubleSize = bundle.getString("task_double", "")
            title = bundle.getString("title", "")
            note = bundle.getString("note", "")
        } else {
            // With no extras, the screen shows a failure toast and finishes. The calls below still
            // run with the fields at their initial values.
            toast("领取失败")
            finish()
        }
        adInit()
        initView()
        initListener()
    }

    private fun initView() {
        // Keeps the top background image rotating at a constant speed.
        val rotate = AnimationUtils.loadAnimation(mContext, R.anim.anim_round_rotate)
        rotate.interpolator = LinearInterpolator()
        viewDataBinding.topImgBg.startAnimation(rotate)
        // doubleAmount both enables the double button and is passed as the reward amount for the video.
        if (doubleAmount > 0) {
            viewDataBinding.butDouble
                .setVisibility(View.VISIBLE)
        } else {
            viewDataBinding.butDouble
                .setVisibility(View.GONE)
        }
        // Without a title, a colored headline is built instead. For size "50", msg is "恭喜获得50金币"
        // and startIndex is ("50金币").length = 4, so the last four characters are colored.
        if (DataUtil.isNotEmpty(title)) {
            viewDataBinding.size
                .setText(title)
        } else {
            viewDataBinding.size
                .setText(textColor("恭喜获得" + size + "金币", (size + "金币").length))
        }
        if (DataUtil.isNotEmpty(note)) {
            viewDataBinding.note
                .setText(note)
            viewDataBinding.note
                .setVisibility(View.VISIBLE)
        } else {
            viewDataBinding.note
                .setVisibility(View.GONE)
        }
        // The gold and money values come back later through notifyGold(gold, money).
        mPresenter!!.notifyGold()
    }

    /**
     * Colors the last startIndex characters of msg. Despite the name, startIndex is a length
     * counted from the end, so the span runs from msg.length - startIndex to msg.length.
     */
    private fun textColor(msg: String, startIndex: Int): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(msg)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_yellow_red)),
            msg.length - startIndex,
            msg.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }

    private fun adInit() {
        // The guide bean is checked here and again in bannerInit, because bannerInit is also
        // called after a successful double.
        if (AppContext.getGuideBean() != null) {
            bannerInit()
        }
    }

    fun bannerInit() {
        if (AppContext.getGuideBean() != null) {
            AdManager.getInstance()
                .setContext(mActivity)
                .setPositionID(2001)
                .setFrameLayout(viewDataBinding.adContainer)
                .setSkipView(viewDataBinding.adView)
                .setMargin(23f)
                .adCallBack(object : AdBaseCallBack {
                    // After the banner renders, its background is made visible before the
                    // countdown starts.
                    override fun onRenderSuccess() {
                        viewDataBinding.adBg
                            .setVisibility(View.VISIBLE)
                        codeStatus()
                    }

                    override fun getRewardVideoAd(
                        ad: TTRewardVideoAd?,
                        GDTAD: RewardVideoAD?
                    ) {
                    }

                    override fun getWeakHandler(handler: WeakHandler?) {}

                    override fun onSuccess() {}
                    // An ad error also starts the countdown, so the close button appears whether
                    // or not the banner is shown.
                    override fun onError() {
                        codeStatus()
                    }
                }).show()
        }
    }

    private fun initListener() {
        viewDataBinding.dialogClose
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Fast repeat taps are ignored, so the result is set and finish is called once
                    // per deliberate tap.
                    if (!OnClickTime.isFastDoubleClick()) {
                        // number is put back into the same intent that launched this activity and
                        // returned as the result.
                        intent.putExtra("number", number)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            })
        viewDataBinding.butDouble
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        // The rewarded video is requested with doubleAmount as its reward amount.
                        AdManager.getInstance()
                            .setContext(mActivity)
                            .setPositionID(2002)
                            .setRewardAmount(doubleAmount)
                            .adCallBack(object : AdBaseCallBack {
                                // The button is hidden so it cannot be used a second time. The
                                // receive call reuses the values read from the launching intent.
                                override fun onSuccess() {
                                    bannerInit()
                                    viewDataBinding.butDouble
                                        .setVisibility(View.GONE)
                                    mPresenter!!.receive(size, taskID, parentID, doubleSize)
                                }

                                override fun getRewardVideoAd(
                                    ad: TTRewardVideoAd?,
                                    GDTAD: RewardVideoAD?
                                ) {
                                    // Whichever SDK delivered an ad is played, with the first one
                                    // checked first. If neither delivered, the button is hidden
                                    // and a failure toast is shown.
                                    if (ad != null) {
                                        ad.showRewardVideoAd(mActivity)
                                    } else if (GDTAD != null) {
                                        GDTAD.showAD()
                                    } else {
                                        viewDataBinding.butDouble
                                            .setVisibility(View.GONE)
                                        toast("翻倍失败")
                                    }
                                }

                                override fun getWeakHandler(handler: WeakHandler?) {}

                                override fun onError() {}

                                override fun onRenderSuccess() {}
                            }).show()
                    }
                }
            })
    }

    override fun setReceiveBean(bean: ReceiveBean?) {
        receiveBean = bean
    }

    override fun notifyGold(gold: String, money: String) {
        viewDataBinding.gold
            .setText(gold)
        // Money is shown with a "≈" prefix and a "元" suffix.
        viewDataBinding.money
            .setText("≈" + money + "元")
    }

    // Counts down from 4 to 1, then hides the timer and shows the close button
    private fun codeStatus() {
        // intervalRange(1, 4, 0, 1s) emits 1, 2, 3, 4, one second apart and starting at once.
        // seconds is 2, 1, 0, -1, so the timer shows 3, 2, 1. On the fourth tick it hides the
        // timer and shows the close button.
        disposable = Flowable
            .intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : Consumer<Long?> {
                override fun accept(aLong: Long?) {
                    val seconds = 3 - aLong!!
                    if (seconds >= 0) {
                        viewDataBinding.dialogTime
                            .setText((seconds + 1).toString())
                    } else {
                        viewDataBinding.dialogTime
                            .setVisibility(View.GONE)
                        viewDataBinding.dialogClose
                            .setVisibility(View.VISIBLE)
                    }
                }
            })
            .subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ads held by the AdManager singleton along with this screen, and ends the
        // countdown.
        AdManager.getInstance().destroy()
        disposable?.dispose()
    }

    /**
     * This empty override keeps the back key from closing the dialog, so closing goes through
     * dialogClose.
     */
    override fun onBackPressed() {}
}
