/*
 * Runs a phone-binding screen where two text watchers track whether the phone field has at least
 * 11 characters and the code field has any text, and they repaint the get-code and bind buttons
 * blue or gray to match. Taps go to BindPhonePresenter, which calls codeStatus after a code
 * request succeeds and finishAct after a bind succeeds. codeStatus locks the get-code button for a
 * countdown held in disposable until onDestroy. Every finish reports RESULT_OK.
 */
package com.oblalio.ziwansports.ui.user.bing.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.core.content.ContextCompat

import com.xw.bbsj.R
import com.xw.bbsj.databinding.BindPhoneModel
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.ziwansports.ui.user.bing.presenter.BindPhonePresenter
import com.oblalio.ziwansports.ui.user.bing.view.IBindPhoneView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 绑定手机号
 */
class BindPhoneActivity : BaseSwipeActivity<BindPhoneModel, IBindPhoneView, BindPhonePresenter>(), IBindPhoneView {

    /**
     * Set by the phone watcher while the phone text is at least 11 characters, and read by both
     * click handlers and by sendButBg.
     */
    private var isPhone = false
    /**
     * True while the code field holds any non-empty text, with no length check.
     */
    private var isCode = false
    /**
     * False from codeStatus until the countdown reaches zero, which blocks repeat code requests in
     * the meantime.
     */
    private var codeClick = true
    /**
     * Holds the countdown subscription so that onDestroy can stop it from updating views after the
     * screen is destroyed.
     */
    private var disposable: Disposable? = null


    override fun createPresenter(): BindPhonePresenter {
        return BindPhonePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        initListener()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_bind_phone
    }

    private fun initListener() {
        viewDataBinding.close.setOnClickListener {
            finish()
        }
        viewDataBinding.phone.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s != null){
                    val phone = s.toString()
                    if (DataUtil.isNotEmpty(phone) && phone.length >= 11){
                        // Repaints only when isPhone flips from false to true, so typing past 11
                        // characters does not redo the styling.
                        if (!isPhone){
                            isPhone = true
                            viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone_blue)
                            viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
                        }
                    }else{
                        if (isPhone){
                            viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone)
                            viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
                        }
                        isPhone = false
                    }
                }else{
                    if (isPhone){
                        viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone)
                        viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
                    }
                    isPhone = false
                }
                sendButBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        viewDataBinding.editCode.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // A single typed character is enough to set isCode.
                isCode = s != null && DataUtil.isNotEmpty(s.toString())
                sendButBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        //发送验证码
        viewDataBinding.getCode.setOnClickListener {
            val phone = viewDataBinding.phone.text.toString()
            // A tap needs a phone of at least 11 characters and must not count as a fast double
            // click, and it is ignored while codeClick is false.
            if (isPhone && !OnClickTime.isFastDoubleClick()){
                if (codeClick){
                    // With no presenter this throws NullPointerException rather than dropping the
                    // tap.
                    mPresenter?.getCode(phone)?:throw NullPointerException()
                }
            }
        }
        //绑定手机号
        viewDataBinding.send.setOnClickListener {
            // Uses the same condition that sendButBg uses to paint the button blue, so a gray bind
            // button does nothing.
            if (isPhone && isCode){
                if (!OnClickTime.isFastDoubleClick()){
                    mPresenter?.bind(viewDataBinding.phone.text.toString(),viewDataBinding.editCode.text.toString())?:throw NullPointerException()
                }
            }
        }
    }
    //更改绑定按钮
    private fun sendButBg(){
        // Runs after every edit in either field and paints the bind button blue only when both
        // flags are set.
        if (isCode&&isPhone) {
            viewDataBinding.send.setBackgroundResource(R.drawable.login_but_phone_blue)
            viewDataBinding.send.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
        }else {
            viewDataBinding.send.setBackgroundResource(R.drawable.login_but_phone)
            viewDataBinding.send.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        }
    }

    override fun codeStatus() {
        codeClick = false
        viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone)
        viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        // Emits 1 to 60, the first at once and then one per second, so time runs from 59 down to
        // 0. The label reads 59s immediately, and about 59 seconds later the tick where it is 60
        // restores the label, sets codeClick back to true and paints the button blue.
        disposable = Flowable.intervalRange(1,60,0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    val time = 60 - it
                    if (time > 0){
                        viewDataBinding.getCode.text = "${time}s"
                    }else{
                        viewDataBinding.getCode.text = "发送验证码"
                        codeClick = true
                        viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone_blue)
                        viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
                    }
                }
                .subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown if the screen closes before it reaches zero.
        disposable?.dispose()
    }

    override fun finishAct() {
        setResult(RESULT_OK)
        super.finishAct()
    }
    override fun finish() {
        // Runs for every finish, including the close button and finishAct, and attaches the
        // launching intent as result data when there is one.
        intent?.let {
            setResult(RESULT_OK, intent)
        }
        super.finish()
    }
}
