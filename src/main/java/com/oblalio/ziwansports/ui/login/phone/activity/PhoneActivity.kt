/*
 * Phone-number login screen that keeps two buttons in step with the input and runs a 60-second
 * resend countdown. Text watchers on the phone and code fields set isPhone and isCode, and
 * sendButBg recolors the login button whenever either flag changes. Tapping get-code asks
 * PhonePresenter for a code. codeStatus, the IPhoneView callback, locks that button through
 * codeClick and starts an Rx countdown that unlocks it. Login goes to the presenter only when both
 * flags hold, and the countdown subscription is disposed in onDestroy.
 */
package com.oblalio.ziwansports.ui.login.phone.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.xw.bbsj.R
import com.xw.bbsj.databinding.PhoneLoginModel
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.ziwansports.ui.login.phone.presenter.PhonePresenter
import com.oblalio.ziwansports.ui.login.phone.view.IPhoneView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PhoneActivity: BaseSwipeActivity<PhoneLoginModel, IPhoneView, PhonePresenter>(), IPhoneView {

    /**
     * True once the phone field holds at least 11 characters; the get-code button colors are
     * changed only when this flag flips.
     */
    private var isPhone: Boolean = false
    private var isCode: Boolean = false
    /**
     * False while the resend countdown runs; it blocks get-code taps and makes any phone edit
     * clear isPhone.
     */
    private var codeClick: Boolean = true
    private var disposable: Disposable? = null
    override fun createPresenter(): PhonePresenter = PhonePresenter()

    override fun init(savedInstanceState: Bundle?) {
        initListener()
    }

    private fun initListener() {
        viewDataBinding.phoneClose.setOnClickListener {
            finish()
        }

        viewDataBinding.phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // While codeClick is false this branch is skipped and isPhone is forced false; it
                // is recomputed only on the next edit after the countdown ends.
                if (s != null && codeClick){
                    val phone = s.toString()
                    // Only the length is checked, so any text of 11 or more characters counts.
                    if (DataUtil.isNotEmpty(phone) && phone.length >= 11){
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

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        viewDataBinding.editCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isCode = s != null && DataUtil.isNotEmpty(s.toString())
                sendButBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        viewDataBinding.getCode.setOnClickListener {
            val phone = viewDataBinding.phone.text.toString()
            // Repeat taps within OnClickTime's fast-click window and taps during the countdown are
            // ignored.
            if (isPhone && !OnClickTime.isFastDoubleClick() && codeClick){
                //获取验证码
                mPresenter!!.getCode(phone)
            }
        }

        viewDataBinding.send.setOnClickListener {
            // Login needs a phone of valid length and a non-empty code; isCode tests only that the
            // code is not empty.
            if (isPhone && isCode && !OnClickTime.isFastDoubleClick()){
                mPresenter!!.login(viewDataBinding.phone.text.toString(), viewDataBinding.editCode.text.toString())
            }
        }
    }

    /**
     * Called from both watchers so the login button reflects the latest pair of flags.
     */
    private fun sendButBg() {
        if (isCode && isPhone){
            viewDataBinding.send.setBackgroundResource(R.drawable.login_but_phone_blue)
            viewDataBinding.send.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
        }else{
            viewDataBinding.send.setBackgroundResource(R.drawable.login_but_phone)
            viewDataBinding.send.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        }
    }

    /**
     * Moves focus to the code field with the cursor at its end, grays the get-code button and
     * starts the countdown.
     */
    override fun codeStatus() {
        codeClick = false
        viewDataBinding.editCode.requestFocus()
        viewDataBinding.editCode.setSelection(viewDataBinding.editCode.text.length)
        viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone)
        viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        // intervalRange(1, 60, 0, 1s) emits 1 to 60 one second apart, starting at once, so num
        // runs from 59 down to 0. The first tick shows "59s", and the tick with aLong = 60
        // restores the label and re-enables the button.
        disposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long> {
                    override fun accept(aLong: Long?) {
                        val num = 60 - aLong!!
                        if (num > 0){
                            val str = "${num}s"
                            viewDataBinding.getCode.text = str
                        }else{
                            viewDataBinding.getCode.text = "发送验证码"
                            codeClick = true
                            viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone_blue)
                            viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
                        }
                    }
                })
                .subscribe()
    }

    override fun setLayoutID(): Int = R.layout.act_login_phone

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no further ticks update the binding after the activity is
        // destroyed.
        disposable?.dispose()
    }

    /**
     * Returns RESULT_OK with the launching intent whenever an intent is present, including when
     * the screen is closed with the close button.
     */
    override fun finish() {
        if (intent != null){
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }
}
