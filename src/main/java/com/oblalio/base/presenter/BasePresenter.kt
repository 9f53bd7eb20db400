/*
 * Holds the view only through a weak reference, so subclasses reading view get null once
 * detachView runs or the view is collected; attachView must come first.
 */
package com.oblalio.base.presenter

import com.oblalio.base.contract.BaseContract
import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class BasePresenter<V : BaseContract.IBaseView> {

    private var mViewRef: Reference<V>? = null

    fun attachView(view: V) {
        mViewRef = WeakReference(view)
    }

    /**
     * 获取View接口，具体的业务实现由子类实现
     *
     * @return
     */
    protected val view: V? get() = mViewRef?.get()

    fun isViewAttached(): Boolean {
        return mViewRef != null && mViewRef!!.get() != null
    }

    /**
     * 解除绑定
     */
    fun detachView() {
        if (mViewRef != null) {
            mViewRef!!.clear()
            mViewRef = null
        }
    }


}
