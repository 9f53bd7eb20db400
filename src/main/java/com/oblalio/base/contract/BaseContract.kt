/*
 * Declares the view-side contract for MVP screens: navigation, hiding the keyboard, toasts and
 * closing the screen. BaseFragment implements it and passes itself to its presenter as this type.
 */
package com.oblalio.base.contract

import android.app.Activity
import android.os.Bundle

interface BaseContract {
    /**
     * The four startAct overloads differ only in whether extras and a request code are given.
     * Because the bundle is nullable, callers can pass no extras without needing another overload.
     */
    interface IBaseView {

        /**
         * 跳转页面
         */
        fun startAct(cls: Class<out Activity>)

        /**
         * 携带参数跳转页面
         */
        fun startAct(cls: Class<out Activity>, bundle: Bundle?)

        /**
         * startActivityForResult
         */
        fun startAct(cls: Class<out Activity>, requestCode: Int)

        /**
         * startActivityForResult
         */
        fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int)

        /**
         * 隐藏软键盘
         */
        fun hintKbTwo()

        /**
         * 吐司
         */
        fun toast(obj: Any)

        /**
         * 错误吐司
         */
        fun errorToast(obj: Any)

        /**
         * 吐司测试
         */
        fun toastTest()

        /**
         * 关闭页面
         */
        fun finishAct()
    }
}
