/*
 * Base view layer for DataBinding fragments in an MVP setup. onCreate gets a presenter from
 * createPresenter and attaches this fragment to it. onCreateView inflates the layout from
 * setLayoutID, caches the context and activity, wires an optional toolbar, and then calls
 * initView. onDestroy detaches the presenter. Subclasses supply the layout, presenter and view
 * setup, and can opt into a back arrow, a title hook and a callback for when the fragment is shown
 * again.
 */
package com.oblalio.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.oblalio.base.R
import com.oblalio.base.contract.BaseContract
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType

/**
 * 类描述: 实现M.V.P模式中的基础泛型V层代码
 */
/*MVP模式的V层基础类，并且采用了DataBinding*/
abstract class BaseFragment<VD : ViewDataBinding, V : BaseContract.IBaseView, P : BasePresenter<V>> : Fragment(), BaseContract.IBaseView {
    /**
     * This is set in onCreateView, so reading it earlier throws because it is lateinit.
     */
    lateinit var viewDataBinding: VD

    /**
     * mContext and mActivity are filled in onCreateView. hintKbTwo and errorToast rely on them, so
     * calling those earlier throws.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    var mPresenter: P? = null
        /**
         * The presenter stays null when createPresenter returns null, so callers must null-check
         * it.
         */
        protected set
    protected var mView: View? = null
    protected var mToolbar: Toolbar? = null
    protected var mBarLayout: AppBarLayout? = null
    protected var mTitle: TextView? = null
    protected var mRightImg: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //创建Presenter，并将View与Presenter关联
        if (createPresenter() != null) {
            // createPresenter runs twice here, and the instance that is kept is the one from this
            // second call.
            mPresenter = createPresenter()
            // The cast is unchecked at runtime because V is erased. The presenter is attached
            // before onCreateView, so at this point the binding and views do not exist yet.
            mPresenter!!.attachView(this as V)
        }
    }

    /*初始化一些配置信息 DataBinding*/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot leaves it to the fragment manager to add the root to the
        // container.
        viewDataBinding = DataBindingUtil.inflate(inflater, setLayoutID(), container, false)
        mView = viewDataBinding.root

        // The !! operators throw if the fragment is not attached to a host.
        mContext = context!!
        mActivity = activity!!

        /*初始化头部的排版*/
        initTitle()
        /*初始化视图排版*/
        initView()
        return mView
    }

    /*初始化头部的一些配置*/
    private fun initTitle() {
        // Each lookup returns null when the layout lacks that id. So a layout without both the bar
        // layout and the toolbar skips all the toolbar setup below.
        mBarLayout = mView!!.findViewById(R.id.app_bar_layout)
        mToolbar = mView!!.findViewById(R.id.toolbar)
        mTitle = mView!!.findViewById(R.id.comm_title)
        mRightImg = mView!!.findViewById(R.id.comm_right_img)

        /*当AppBarLayout和Toolbar皆存在的时候*/
        if (mBarLayout != null && mToolbar != null) {
            /*设置菜单*/
            setHasOptionsMenu(true)
            (activity as AppCompatActivity).setSupportActionBar(mToolbar)

            // The cast above throws if the host activity is not an AppCompatActivity.
            val actionBar = (activity as AppCompatActivity).supportActionBar

            /*如果允许返回*/
            if (canBack()) {
                actionBar?.setDisplayHomeAsUpEnabled(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Elevation is given in pixels and is set only on API 21 and up, where View
                    // elevation exists.
                    mBarLayout!!.elevation = 10.6f
                }
            }
            // Both default titles are cleared, so the toolbar shows no text of its own.
            actionBar?.title = ""
            mToolbar!!.title = ""

            /*如果主标题和右副标题存在*/
            if (mTitle != null && mRightImg != null) {
                // The hook runs only when both the title view and the right image exist. If only
                // one is present, it is ignored.
                initTitle(mBarLayout!!, mTitle!!, mRightImg!!)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        /*是否需要隐藏时请求数据*/
        if (!hidden && isVisibleHidden()) {
            visibleInit()
        }
    }

    /**
     * 跳转页面
     */
    override fun startAct(cls: Class<out Activity>) {
        startActivity(Intent(context, cls))
    }

    /**
     * 携带参数跳转页面
     */
    override fun startAct(cls: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(context, cls)
        // With a null bundle, the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun startAct(cls: Class<out Activity>, requestCode: Int) {
        // The result comes back to this fragment's onActivityResult, not to the host activity's.
        startActivityForResult(Intent(context, cls), requestCode)
    }

    override fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(context, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    override fun hintKbTwo() {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding needs the focused view's window token, so nothing happens when no view has focus.
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was forced open.
        if (imm.isActive && mActivity.currentFocus != null) {
            if (mActivity.currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(mActivity.currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    open fun isVisibleHidden(): Boolean {
        // Because this defaults to false, visibleInit never runs unless a subclass overrides this
        // method.
        return false
    }

    open fun visibleInit() {}

    override fun toast(obj: Any) {
        // This reads context!!, so it throws while the fragment is detached. errorToast instead
        // uses mContext, which throws before onCreateView.
        ShowToast.getInstance(context!!).customizeShow(obj, ToastType.CENTER)
    }

    override fun errorToast(obj: Any) {
        // This is the same centered toast, but with an error background drawable.
        ShowToast.getInstance(mContext).customizeShow(obj, R.drawable.toast_msg_error_bg, ToastType.CENTER)
    }

    override fun toastTest() {
        ShowToast.getInstance(context!!).customizeShow("功能有待开发", ToastType.CENTER)
    }

    override fun finishAct() {
        activity!!.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null) {
            // The presenter is detached only in onDestroy, after the fragment's views are already
            // gone.
            mPresenter!!.detachView()
        }
    }

    /*用于设置该能否返回，当为 true 表示显示返回键*/
    open fun canBack(): Boolean {
        // The default is false, which means no back arrow and no change to the bar's elevation.
        return false
    }

    /*用于初始化标题栏*/
    open fun initTitle(mBarLayout: AppBarLayout, mTitle: TextView, mRightImg: ImageView) {

    }

    /**
     * 将Presenter和view连接起来
     */
    protected abstract fun createPresenter(): P?

    /*设置布局*/
    protected abstract fun setLayoutID(): Int

    /*用于在Fragment中初始化视图*/
    protected abstract fun initView()
}
