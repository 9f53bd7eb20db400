/*
 * Runs the step-counting home screen: it starts the step counting service, fills the cards from
 * the guide config in AppContext, and shows up to four coin bubbles plus one step-reward button.
 * The presenter delivers bubble data to setGoldData. Each tap sends a receive request whose answer
 * comes back through setReceiveBean, which opens GoldDialog and then fades the claimed bubble
 * through notifyUI. Step counts and upload state arrive as EventBus events on the main thread and
 * update the progress view, the statistics and the button. refreshTime schedules the next bubble
 * reload with an RxJava timer, whose Disposable is cancelled on each new call and in onDestroy.
 */
package com.oblalio.ziwansports.ui.main.fragment

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat

import com.fenneto.loglib.Jlog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.bbsj.R
import com.xw.bbsj.databinding.GoModel
import com.oblalio.base.fragment.BaseFragment
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DateUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.base.utils.SharedUtil
import com.oblalio.ziwansports.ad.AdManager
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.ReceiveBean
import com.oblalio.ziwansports.bean.UploadStepBean
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.config.DialogType
import com.oblalio.ziwansports.db.StepEntity
import com.oblalio.ziwansports.event.CountEvent
import com.oblalio.ziwansports.handler.WeakHandler
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.login.type.activity.TypeActivity
import com.oblalio.ziwansports.ui.main.model.Random
import com.oblalio.ziwansports.ui.main.presenter.GoPresenter
import com.oblalio.ziwansports.ui.main.view.IGoView
import com.oblalio.ziwansports.ui.service.GetStepCountService
import com.oblalio.ziwansports.ui.web.activity.WebActivity
import com.oblalio.ziwansports.utils.DialogUtil
import com.oblalio.ziwansports.utils.GoldDialog
import com.oblalio.ziwansports.utils.NotificationUtil
import com.oblalio.ziwansports.utils.RunUtils
import com.oblalio.ziwansports.utils.UpdateUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IGoView so GoPresenter can push bubble lists, reward results, timer requests and the
 * new-user dialog back into this screen.
 */
class GoFragment : BaseFragment<GoModel, IGoView, GoPresenter>() , IGoView {
    /**
     * Pending reload timer from refreshTime. It is replaced on each call and disposed in
     * onDestroy.
     */
    private var disposable:Disposable?=null
    /**
     * Bubble entries from the latest setGoldData call. Entry i drives bubble i+1, and the click
     * handlers and setReceiveBean read it by that position, so number 1 maps to oList[0].
     */
    private var oList: java.util.ArrayList<Random> = java.util.ArrayList<Random>()
    /**
     * True until the handler's message 258 finishes the first progress animation. After that,
     * setCount sets the progress directly.
     */
    private var processStart  = true
    /**
     * Last reward response from setReceiveBean. It is stored only.
     */
    private var receiveBean:ReceiveBean?=null
    /**
     * Latest elapsed seconds and step count passed to setCount. They are kept here but not read
     * again in this class.
     */
    private var second = 0
    private var count = 0f
    /**
     * Step-reward state from the latest UploadStepBean event. While it is null, tapping the
     * receive button does nothing for a logged-in user.
     */
    var uploadStepBean:UploadStepBean?=null
    /**
     * Set to false after a claim through the rewarded-video path. This class never reads it.
     */
    var receiveClick = true
    override fun createPresenter(): GoPresenter {
        return GoPresenter()
    }

    /**
     * The EventBus isRegistered guard matters because EventBus throws if the same subscriber
     * registers twice. The button label here depends only on UserInfo.toLogin(). onUploadStepEvent
     * later also treats temporary users as logged out.
     */
    override fun initView() {
        showAd()
        startService()
        initViews()
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        initListener()
        // newStart runs only from the update check's callback, so the protocol dialog waits for
        // that flow.
        UpdateUtils().checkUpdate(mActivity,object : UpdateUtils.CallBack {
            override fun callBack() {
                newStart()
            }
        })
        // Asks for bubble data. The presenter answers through setGoldData.
        mPresenter!!.randomGold()
        if (UserInfo.toLogin()){
            viewDataBinding.receiveBut.setText("去登陆")
        }else{
            viewDataBinding.receiveBut.setText("继续努力")
        }
    }

    /**
     * Shows the protocol dialog while PROTOCOL_START_DIALOG is true, which is the default when the
     * key is unset. This method never clears the flag. The new-user dialog follows only after
     * acceptance and only when the guide config has show_coin set. Accepting it asks the presenter
     * to claim the new-user reward.
     */
    private fun newStart(){
        if (SharedUtil.getInstance().getShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG,true)){
            DialogUtil.showDialog(mActivity, DialogType.PROTOCOL, object : DialogUtil.DialogListener {
                override fun onSuccess() {
                    if (AppContext.getGuideBean() != null){
                        val guideBean = AppContext.getGuideBean()!!
                        if (guideBean.ui.show_coin){
                            DialogUtil.showDialog(mActivity, DialogType.NEW_USER, object : DialogUtil.DialogListener {
                                override fun onSuccess() {
                                    mPresenter!!.receiveNewUser()
                                }

                                override fun onError() {

                                }
                            })
                        }
                    }
                }

                override fun onError() {

                }
            })
        }
    }

    /**
     * Posts the notification with a count of 0 before starting GetStepCountService. From Android O
     * onward, a service started with startForegroundService must call startForeground soon after,
     * or the system stops the app.
     */
    private fun startService(){
        NotificationUtil.getInstance().showNotification(mContext,257,0f)
        val intent = Intent(mContext, GetStepCountService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            mActivity.startForegroundService(intent)
        }else {
            mActivity.startService(intent)
        }
    }

    /**
     * Each guide card, invite on the left and match on the right, appears only when both its title
     * and note are non-empty. Either card also reveals the shared msg view. Coin views appear only
     * when show_coin is set. Without a guide config, every view keeps its layout visibility.
     */
    private fun initViews(){
        if (AppContext.getGuideBean() != null){
            val guideBean = AppContext.getGuideBean()!!
            if (DataUtil.isNotEmpty(guideBean.ui.index_invite.title) && DataUtil.isNotEmpty(guideBean.ui.index_invite.note)){
                Glide.with(mContext).load(guideBean.ui.index_invite.img_url).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewDataBinding.leftImg)
                viewDataBinding.leftTitle.setText(guideBean.ui.index_invite.title)
                viewDataBinding.leftMsg.text = guideBean.ui.index_invite.note
                viewDataBinding.msg.visibility = View.VISIBLE
                viewDataBinding.inviteFriends.visibility = View.VISIBLE
            }
            if (DataUtil.isNotEmpty(guideBean.ui.index_dbs.title) && DataUtil.isNotEmpty(guideBean.ui.index_dbs.note)) {
                Glide.with(mContext).load(guideBean.ui.index_dbs.img_url).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewDataBinding.rightImg)
                viewDataBinding.rightTitle.setText(guideBean.ui.index_dbs.title)
                viewDataBinding.rightMsg.text = guideBean.ui.index_dbs.note
                viewDataBinding.msg.visibility = View.VISIBLE
                viewDataBinding.standardMatch.visibility = View.VISIBLE
            }
            if (guideBean.ui.show_coin){
                viewDataBinding.countMsg.visibility = View.VISIBLE
                viewDataBinding.makeMoney.visibility = View.VISIBLE
                viewDataBinding.goldRelative.visibility = View.VISIBLE
            }
        }
        // Sets the 0 to 6000 progress range before any step count arrives. setCount and the
        // handler set the same range again on each update.
        viewDataBinding.progressView.setMaxSize(6000f).setMinSize(0f)
    }



    /**
     * Loops the shake animation by restarting it from onAnimationEnd while the view stays VISIBLE.
     * The check on view.animation stops a repeated call from starting a second animation and
     * listener. A view that is GONE at start, or not VISIBLE at end, leaves the loop.
     */
    private fun setAnimation(view: View) {
        if(view.animation == null){
            val anim = AnimationUtils.loadAnimation(mContext, R.anim.shake)
            view.startAnimation(anim)
            anim.setAnimationListener(object: Animation.AnimationListener{
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationStart(animation: Animation?) {
                    if (view.visibility == View.GONE){
                        view.clearAnimation()
                    }
                }

                override fun onAnimationEnd(animation: Animation?) {
                    view.clearAnimation()
                    if (view.visibility == View.VISIBLE){
                        view.startAnimation(anim)
                    }
                }
            })
        }
    }


    /**
     * The four bubble listeners share one pattern. Each debounces with OnClickTime, sends
     * logged-out users to TypeActivity, and otherwise claims oList entry n-1 with n as its bubble
     * number. setReceiveBean and notifyUI later use that number to choose the data and the view to
     * fade.
     */
    private fun initListener() {
        viewDataBinding.bubbleRelative1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!OnClickTime.isFastDoubleClick()) {
                    if (UserInfo.toLogin()) {
                        startAct(TypeActivity::class.java)
                    } else {
                        if (DataUtil.isListNotEmpty(oList)) {
                            // The third argument is 0 when the entry's status is true and 1
                            // otherwise. setGoldData only shows a bubble whose status is true, so
                            // a tap on a visible bubble sends 0.
                            mPresenter!!.receive(
                                oList[0].task_id,
                                oList[0].cion_num,
                                if (oList[0].status) 0 else 1,
                                1
                            )
                        } else {
                            errorToast("领取失败，请稍后重试")
                        }
                    }
                }
            }
        })
        viewDataBinding.bubbleRelative2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!OnClickTime.isFastDoubleClick()) {
                    if (UserInfo.toLogin()) {
                        startAct(TypeActivity::class.java)
                    } else {
                        if (DataUtil.isListNotEmpty(oList)) {
                            mPresenter!!.receive(
                                oList[1].task_id,
                                oList[1].cion_num,
                                if (oList[1].status) 0 else 1,
                                2
                            )
                        } else {
                            errorToast("领取失败，请稍后重试")
                        }
                    }
                }
            }
        })
        viewDataBinding.bubbleRelative3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!OnClickTime.isFastDoubleClick()) {
                    if (UserInfo.toLogin()) {
                        startAct(TypeActivity::class.java)
                    } else {
                        if (DataUtil.isListNotEmpty(oList)) {
                            mPresenter!!.receive(
                                oList[2].task_id,
                                oList[2].cion_num,
                                if (oList[2].status) 0 else 1,
                                3
                            )
                        } else {
                            errorToast("领取失败，请稍后重试")
                        }
                    }
                }
            }
        })
        viewDataBinding.bubbleLinear4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!OnClickTime.isFastDoubleClick()) {
                    if (UserInfo.toLogin()) {
                        startAct(TypeActivity::class.java)
                    } else {
                        // Unlike the first three bubbles, this one also needs a fourth entry.
                        // setGoldData hides it when the list has three or fewer.
                        if (DataUtil.isListNotEmpty(oList) && oList.size > 3) {
                            mPresenter!!.receive(
                                oList[3].task_id,
                                oList[3].cion_num,
                                if (oList[3].status) 0 else 1,
                                4
                            )
                        } else {
                            errorToast("领取失败，请稍后重试")
                        }
                    }
                }
            }
        })
        // This is the only action here that needs no login. It opens the guide's help URL when a
        // guide config exists.
        viewDataBinding.makeMoney.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                if (!OnClickTime.isFastDoubleClick()){
                    if (AppContext.getGuideBean() != null){
                        val url = if (AppContext.getGuideBean() == null) "" else AppContext.getGuideBean()!!.ui.index_helpurl
                        startWeb(url)
                    }
                }
            }

        })
        // The invite and match cards require login. The URL and full-screen flag come from the
        // matching guide card, and without a guide config startWeb gets no usable URL and opens
        // nothing.
        viewDataBinding.inviteFriends.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (!OnClickTime.isFastDoubleClick()){
                    if (UserInfo.toLogin()) {
                        startAct(TypeActivity::class.java)
                    }else {
                        val url = if (AppContext.getGuideBean() == null) "" else AppContext.getGuideBean()!!.ui.index_invite.url
                        val full = if (AppContext.getGuideBean() == null) false else AppContext.getGuideBean()!!.ui.index_invite.full
                        startWeb(url,full)
                    }
                }
            }
        })
        viewDataBinding.standardMatch.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (!OnClickTime.isFastDoubleClick()){
                    if (UserInfo.toLogin()) {
                        startAct(TypeActivity::class.java)
                    }else {
                        val url = if (AppContext.getGuideBean() == null) "" else AppContext.getGuideBean()!!.ui.index_dbs.url
                        val full = if (AppContext.getGuideBean() == null) false else AppContext.getGuideBean()!!.ui.index_dbs.full
                        startWeb(url,full)
                    }
                }
            }
        })
        // Temporary users are sent to TypeActivity here as well, while the bubble listeners check
        // only toLogin.
        viewDataBinding.receiveBut.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (!OnClickTime.isFastDoubleClick()){
                    if (UserInfo.toLogin() || UserInfo.isTemporaryUser()){
                        startAct(TypeActivity::class.java)
                    }else{
                        if (uploadStepBean != null){
                            Jlog.v("领取金币",uploadStepBean!!.state)
                            // State 0 claims directly, with the last flag true. State 2 first
                            // loads a rewarded video for position 2002 and claims with false from
                            // the ad callback. Any other state, matching the inactive label set in
                            // onUploadStepEvent, does nothing.
                            when(uploadStepBean!!.state){
                                0 -> {
                                    mPresenter!!.receive(uploadStepBean!!.task_coin,uploadStepBean!!.task_id,uploadStepBean!!.log_id,uploadStepBean!!.parent_id,uploadStepBean!!.task_double,uploadStepBean!!.status,true)
                                }
                                2 -> {
                                    AdManager.getInstance().setContext(mContext)
                                        .setPositionID(2002)
                                        .setRewardAmount(uploadStepBean!!.task_double)
                                        .adCallBack(object : AdBaseCallBack {
                                            // Shows whichever of the two ad types was returned. If
                                            // both are null, nothing is shown and no claim
                                            // follows.
                                            override fun getRewardVideoAd(tt: TTRewardVideoAd?, qq: RewardVideoAD?) {
                                                if (tt != null){
                                                    tt.showRewardVideoAd(mActivity)
                                                }else if (qq != null){
                                                    qq.showAD()
                                                }
                                            }

                                            override fun getWeakHandler(weakHandler: WeakHandler?) {

                                            }

                                            override fun onSuccess() {
                                            }

                                            override fun onError() {
                                                errorToast("领取失败")
                                            }

                                            // The claim, the label change and the inactive
                                            // background all happen in onRenderSuccess. onSuccess,
                                            // which is empty, plays no part.
                                            override fun onRenderSuccess() {
                                                mPresenter!!.receive(uploadStepBean!!.task_coin,uploadStepBean!!.task_id,uploadStepBean!!.log_id,uploadStepBean!!.parent_id,uploadStepBean!!.task_double,uploadStepBean!!.status,false)
                                                viewDataBinding.receiveBut.text = "继续努力"
                                                receiveClick = false
                                                viewDataBinding.receiveBut.setBackgroundResource(R.drawable.receive_but_no_bg)
                                            }
                                        }).show()
                                }
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * Loads the ad for position 1002 into adContainer, with adView as the skip view and a margin
     * of 15. It does this only when a guide config exists. Every callback only logs. visibleInit
     * calls this again, so it runs more than once in the fragment's life.
     */
    private fun showAd(){
        if (AppContext.getGuideBean() != null){
            Jlog.v("广告加载时间开始",System.currentTimeMillis())
            AdManager.getInstance()
                .setContext(mContext)
                .setPositionID(1002)
                .setMargin(15f)
                .setSkipView(viewDataBinding.adView)
                .setFrameLayout(viewDataBinding.adContainer)
                .adCallBack(object :AdBaseCallBack{
                    override fun getWeakHandler(weakHandler: WeakHandler?) {
                        Jlog.v("首页广告")
                    }

                    override fun getRewardVideoAd(tt: TTRewardVideoAd?, qq: RewardVideoAD?) {
                        Jlog.v("首页广告")
                    }

                    override fun onSuccess() {
                        Jlog.v("首页广告")
                    }

                    override fun onError() {
                        Jlog.v("首页广告")
                    }

                    override fun onRenderSuccess() {
                        Jlog.v("首页广告")
                    }
                })
                .show()
        }
    }

    /**
     * Clears oList first, so a null or empty list leaves no stale entries and hides all four
     * bubbles. Otherwise each bubble is shown, given alpha 1 and set shaking when its entry's
     * status is true. It is stopped and hidden when status is false. Example: three entries with
     * statuses true, false, true show bubbles 1 and 3 and hide 2 and 4, since bubble 4 needs a
     * fourth entry.
     */
    override fun setGoldData(list: List<Random>?) {
        oList.clear()
        if (DataUtil.isListEmpty(list)){
            viewDataBinding.bubbleRelative1.visibility = View.GONE
            viewDataBinding.bubbleRelative2.visibility = View.GONE
            viewDataBinding.bubbleRelative3.visibility = View.GONE
            viewDataBinding.bubbleLinear4.visibility = View.GONE
        }else{
            oList.addAll(list!!)
            if (oList[0].status){
                viewDataBinding.bubbleRelative1.visibility = View.VISIBLE
                // Alpha goes back to 1 because goneAnimate left a claimed bubble at 0.
                viewDataBinding.bubbleRelative1.alpha = 1f
                viewDataBinding.bubbleTv1.text = oList[0].cion_num.toString()
                setAnimation(viewDataBinding.bubbleRelative1)
            }else {
                if (viewDataBinding.bubbleRelative1.animation != null){
                    viewDataBinding.bubbleRelative1.clearAnimation()
                }
                viewDataBinding.bubbleRelative1.visibility = View.GONE
            }
            if (oList[1].status){
                viewDataBinding.bubbleRelative2.visibility = View.VISIBLE
                viewDataBinding.bubbleRelative2.alpha = 1f
                viewDataBinding.bubbleTv2.text = oList[1].cion_num.toString()
                setAnimation(viewDataBinding.bubbleRelative2)
            }else{
                if (viewDataBinding.bubbleRelative2.animation != null){
                    viewDataBinding.bubbleRelative2.clearAnimation()
                }
                viewDataBinding.bubbleRelative2.visibility = View.GONE
            }
            if (oList[2].status){
                viewDataBinding.bubbleRelative3.visibility = View.VISIBLE
                viewDataBinding.bubbleRelative3.alpha = 1f
                // Bubble 3 shows a fixed question mark instead of its entry's coin count.
                viewDataBinding.bubbleTv3.text =  "?"
                setAnimation(viewDataBinding.bubbleRelative3)
            }else{
                if (viewDataBinding.bubbleRelative3.animation != null){
                    viewDataBinding.bubbleRelative3.clearAnimation()
                }
                viewDataBinding.bubbleRelative3.visibility = View.GONE
            }
            if (oList.size > 3 && oList[3].status){
                viewDataBinding.bubbleLinear4.visibility = View.VISIBLE
                viewDataBinding.bubbleLinear4.alpha = 1f
                viewDataBinding.bubbleTv4.text = oList[3].cion_num.toString()
                setAnimation(viewDataBinding.bubbleLinear4)
            }else{
                if (viewDataBinding.bubbleLinear4.animation != null){
                    viewDataBinding.bubbleLinear4.clearAnimation()
                }
                viewDataBinding.bubbleLinear4.visibility = View.GONE
            }
        }
    }

    /**
     * Disposing the old timer first keeps at most one reload pending. After time seconds,
     * delivered on the main thread, randomGold runs again. Example: refreshTime(30) and then
     * refreshTime(10) a moment later reload once, about 10 seconds after the second call.
     */
    override fun refreshTime(time: Int) {
        if (disposable != null){
            disposable!!.dispose()
        }
        Jlog.v("定时器","进入定时器$time")
        // Observable.timer emits a single value, so each call gives exactly one randomGold call
        // unless it is disposed first.
        Observable.timer(time.toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<Long>{
            override fun onComplete() {
                if (disposable != null){
                    if (disposable!!.isDisposed) {
                        disposable!!.dispose()
                    }
                }
            }

            // The disposable is kept so the next refreshTime call or onDestroy can cancel the
            // pending refresh.
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(t: Long) {
                Jlog.v("定时器2",t)
                mPresenter!!.randomGold()
            }

            override fun onError(e: Throwable) {
                Jlog.e("定时器3",e.message!!)
            }
        })
    }

    /**
     * number picks the data source. For 5, the step-reward button, the coin, double amount and
     * task id come from uploadStepBean. Its status becomes 1 when the response's task_double is
     * negative and 2 otherwise. For 1 to 4, the values come from oList[number - 1]; for example,
     * number 2 reads oList[1].
     */
    override fun setReceiveBean(receiveBean: ReceiveBean?, number: Int) {
        this.receiveBean = receiveBean
        var coin = ""
        var doubleAmount = 0
        var taskId = 0
        if (number == 5){
            coin = uploadStepBean!!.task_coin.toString()
            doubleAmount = uploadStepBean!!.task_double
            taskId = uploadStepBean!!.task_id
            if (receiveBean!!.task_double < 0){
                uploadStepBean!!.status =  1
            }else{
                uploadStepBean!!.status = 2
            }
        }else{
            coin = oList[number - 1].cion_num.toString()
            doubleAmount = oList[number - 1].double
            taskId = oList[number - 1].task_id
        }

        // Only bubble 4 gets the extra line with the current step count text. The dialog opens
        // before notifyUI starts the fade or posts the event.
        GoldDialog.show(mActivity, coin, doubleAmount, taskId, number, receiveBean!!.log_id.toString(), receiveBean.task_double.toString() , SpannableStringBuilder(""), if(number == 4) "已兑换${viewDataBinding.stepCount.text}步" else "", null)
        notifyUI(number)
    }

    /**
     * Numbers 1 to 4 fade the matching bubble. Number 5 posts CountEvent(true) to other EventBus
     * subscribers. Any other number does nothing.
     */
    override fun notifyUI(number: Int) {
        when(number){
            1 -> {
                goneAnimate(viewDataBinding.bubbleRelative1)
            }
            2 -> {
                goneAnimate(viewDataBinding.bubbleRelative2)
            }
            3 -> {
                goneAnimate(viewDataBinding.bubbleRelative3)
            }
            4 -> {
                goneAnimate(viewDataBinding.bubbleLinear4)
            }
            5 -> {
                EventBus.getDefault().post(CountEvent(true))
            }
        }
    }

    /**
     * Fades alpha to 0 over 800 ms, then clears the shake and sets GONE, which also ends
     * setAnimation's restart loop. setGoldData restores alpha when the bubble returns.
     */
    private fun goneAnimate(view: View){
        view.animate().alpha(0f).setDuration(800).setListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                if (view.animation != null){
                    view.clearAnimation()
                }
                view.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
    }

    /**
     * An empty URL opens nothing. full defaults to false for callers such as the help link.
     */
    private fun startWeb(url:String,full:Boolean = false){
        if (!DataUtil.isEmpty(url)){
            val bundle = Bundle()
            bundle.putString(Code.BundleKey.WEB_URL,url)
            bundle.putBoolean(Code.BundleKey.WEB_FULL,full)
            startAct(WebActivity::class.java,bundle)
        }
    }

    /**
     * On the first call, a worker thread animates the progress bar. Messages 256, 257 and 258 set
     * it to 0, then 6000, then count, half a second apart. Message 258 clears processStart. Calls
     * that arrive before 258 is handled start another sequence, because processStart is still
     * true. Later calls set the progress directly.
     */
    override fun setCount(count: Float, second: Int) {
        if (processStart){
            object : Thread(){
                override fun run() {
                    super.run()
                    try {
                        for (i in 0..2){
                            when(i){
                                0 -> {
                                    // The worker only sends messages. mHandler applies them on its
                                    // own thread, so the view is not touched from the worker.
                                    mHandler.sendEmptyMessage(256)
                                }
                                1 -> {
                                    mHandler.sendEmptyMessage(257)
                                }
                                2 -> {
                                    val message = Message()
                                    message.what = 258
                                    message.obj = count
                                    mHandler.sendMessage(message)
                                }
                            }
                            Thread.sleep(500)
                        }
                    }catch (e: Exception){
                        mHandler.sendEmptyMessage(257)
                    }
                }
            }.start()
        }else {
            viewDataBinding.progressView.setMaxSize(6000f).setMinSize(0f).setSize(count)
        }
        viewDataBinding.stepCount.text = "${count.toInt()}"
        val mileageByStep = RunUtils.getDistanceByStep(count)
        viewDataBinding.mileage.text = mileageByStep
        // The time text is cut at positions 0 to 1 and 3 to 4, skipping index 2. It needs at least
        // five characters; for example, a value shaped like 12:34 gives 12 and 34.
        val secondToTime = DateUtil.secToTime(second)
        viewDataBinding.time1.text = secondToTime.substring(0,2)
        viewDataBinding.time2.text = secondToTime.substring(3,5)
        val calorie = RunUtils.getCalorieByStep(count)
        viewDataBinding.calories.text = calorie
        this.count = count
        this.second = second
    }



    /**
     * Handler() binds to the Looper of the thread that builds the fragment, so the worker in
     * setCount can reach the views through it.
     */
    private val mHandler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                256 -> {
                    viewDataBinding.progressView.setMaxSize(6000f).setMinSize(0f).setSize(0f)
                }
                257 -> {
                    viewDataBinding.progressView.setMaxSize(6000f).setMinSize(0f).setSize(6000f)
                }
                258 -> {
                    // obj holds the Float count from setCount. It is read back through its string
                    // form.
                    viewDataBinding.progressView.setMaxSize(6000f).setMinSize(0f).setSize(msg.obj!!.toString().toFloat())
                    processStart = false
                }
            }
        }
    }



    /**
     * EventBus delivers each StepEntity on the main thread. Its count and time go to the setCount
     * overload chosen by the parameter types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun setCount(stepEntity:StepEntity){
        this.setCount(stepEntity.count, stepEntity.time)
    }

    /**
     * Keeps the bean for the receive button. Logged-out or temporary users get the login label.
     * States 0 and 2 get the active label and background, and any other state gets the inactive
     * ones, matching what the button's click handler will do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadStepEvent(uploadStepBean: UploadStepBean) {
        this.uploadStepBean = uploadStepBean
        if (UserInfo.toLogin() || UserInfo.isTemporaryUser()){
            viewDataBinding.receiveBut.text = "去登陆"
            viewDataBinding.receiveBut.setBackgroundResource(R.drawable.receive_but_bg)
        }else{
            when(uploadStepBean.state){
                0 -> {
                    viewDataBinding.receiveBut.text = "领取金币"
                    viewDataBinding.receiveBut.setBackgroundResource(R.drawable.receive_but_bg)
                }
                2 -> {
                    viewDataBinding.receiveBut.text = "领取金币"
                    viewDataBinding.receiveBut.setBackgroundResource(R.drawable.receive_but_bg)
                }
                else -> {
                    viewDataBinding.receiveBut.text = "继续努力"
                    viewDataBinding.receiveBut.setBackgroundResource(R.drawable.receive_but_no_bg)
                }
            }
        }
    }

    /**
     * Colors characters 8 to 13 of the message, since the span end 14 is exclusive. It then shows
     * GoldDialog with a zero double amount, task id and number, and empty log fields.
     */
    override fun newUserDialog() {
        val spannableStringBuilder = SpannableStringBuilder("恭喜获得新手奖励5000金币")
        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_yellow_red)), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        GoldDialog.show(mActivity, "5000", 0, 0, 0, "", "", spannableStringBuilder, "", null)
    }

    /**
     * Reloads the bubbles and the ad each time this runs. Here randomGold is called through ?., so
     * a missing presenter is skipped instead of throwing.
     */
    override fun visibleInit() {
        mPresenter?.randomGold()
        showAd()
    }

    /**
     * Releases AdManager and unregisters from EventBus so step and upload events stop reaching
     * this view. It also cancels a pending refresh timer so randomGold is not called after
     * destruction.
     */
    override fun onDestroy() {
        Jlog.v("当前页面被销毁")
        super.onDestroy()
        AdManager.getInstance().destroy()
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        if (disposable != null){
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    /**
     * Any RESULT_OK reloads the bubbles, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            mPresenter!!.randomGold()
        }
    }

    override fun setLayoutID(): Int = R.layout.frg_go

    override fun isVisibleHidden(): Boolean = true
}
