/*
 * Base activity for screens that can be swiped back to dismiss, binding a data-binding layout and
 * attaching an optional presenter to this activity as its view. onCreate sets a strict order:
 * window features, the brought-to-front guard, swipe gesture, AppManager registration, presenter
 * attach, content binding, context fields, toolbar setup, then the subclass's init. onDestroy
 * detaches the presenter. Subclasses supply the layout, presenter and init, and may opt into
 * fullscreen, a back arrow, disabled swipe, or a press-back-twice exit driven by a private flag
 * that a delayed handler message resets.
 */
package com.oblalio.base.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.appbar.AppBarLayout
import com.oblalio.base.R
import com.oblalio.base.contract.BaseContract
import com.oblalio.base.grobal.AppManager
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

/**
 * The presenter is attached with this activity cast to V, so a subclass must itself implement V,
 * and VD must match the binding generated for the layout from setLayoutID.
 */
abstract class BaseSwipeActivity<VD : ViewDataBinding, V : BaseContract.IBaseView, P : BasePresenter<V>> : SwipeBackActivity(), BaseContract.IBaseView {
    protected abstract fun setLayoutID(): Int
    protected abstract fun createPresenter(): P?
    protected abstract fun init(savedInstanceState: Bundle?)
    /**
     * Returning true makes onCreate request fullscreen before super.onCreate, since window
     * features have to be set before any content view exists.
     */
    open fun hideStatusBar(): Boolean {
        return false
    }

    /**
     * Assigned only in onCreate, so reading it earlier, or in an instance finished by the
     * brought-to-front guard, throws UninitializedPropertyAccessException.
     */
    lateinit var viewDataBinding: VD
        protected set
    protected var mPresenter: P? = null
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    /**
     * The cast to T is unchecked, so a wrong T fails only where the caller uses the result; an id
     * missing from the hierarchy gives null.
     */
    open fun <T : View?> findView(id: Int): T? {
        val v = super.findViewById<View>(id) ?: return null
        return v as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (hideStatusBar()) {
            //去掉Activity上面的状态栏
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // If the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes
        // right after super.onCreate, so no binding, presenter, AppManager registration or init()
        // happens and the lateinit fields stay unset.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
        // The gesture flag is read once here, so later changes to what swipeToDismiss returns do
        // not apply to this instance.
        swipeBackLayout.setEnableGesture(swipeToDismiss())
        AppManager.getInstance().addActivity(this)
        // The presenter is attached before setContentView, so no bound views exist yet while
        // attachView runs.
        if (createPresenter() != null) {
            mPresenter = createPresenter()
            mPresenter!!.attachView(this as V)
        }
        viewDataBinding = DataBindingUtil.setContentView(this, setLayoutID())
        // startAct and the toast methods build on mContext, so they only work once this assignment
        // has run.
        mContext = this
        mActivity = this

        //初始化 标题
        initTitle()
        init(savedInstanceState)
    }

    protected var mBarLayout: AppBarLayout? = null
    protected var mToolbar: Toolbar? = null
    protected var mTitle: TextView? = null
    protected var mRightImg: ImageView? = null
    open fun initTitle(mBarLayout: AppBarLayout, mTitle: TextView, mRightImg: ImageView) {}
    open fun canBack(): Boolean {
        return false
    }

    open fun swipeToDismiss(): Boolean {
        return true
    }

    /**
     * Without an app_bar_layout or toolbar in the layout, no action bar is set up. Otherwise both
     * built-in titles are blanked, so visible text has to come from comm_title via the hook.
     */
    private fun initTitle() {
        mBarLayout = findView(R.id.app_bar_layout)
        mToolbar = findView(R.id.toolbar)
        mTitle = findView(R.id.comm_title)
        mRightImg = findView(R.id.comm_right_img)
        if (mBarLayout == null || mToolbar == null) return
        setSupportActionBar(mToolbar)
        val actionBar: ActionBar? = supportActionBar
        if (canBack()) {
            actionBar?.setDisplayHomeAsUpEnabled(true)
            //设置 AppBarLayout 的阴影高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The shadow is applied only to screens with a back arrow.
                mBarLayout!!.elevation = 10.6F
            }
        }
        actionBar!!.setTitle("")
        mToolbar!!.title = ""
        if (mTitle != null && mRightImg != null) {
            initTitle(mBarLayout!!, mTitle!!, mRightImg!!)
        }
    }

    override fun startAct(cls: Class<out Activity>) {
        val intent = Intent(mContext, cls)
        startActivity(intent)
    }

    override fun startAct(cls: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(mContext, cls)
        // A null bundle starts the activity without extras.
        bundle?.let { extras ->
            intent.putExtras(extras)
        }
        startActivity(intent)
    }

    override fun startAct(cls: Class<out Activity>, requestCode: Int) {
        val intent = Intent(mContext, cls)
        startActivityForResult(intent, requestCode)
    }

    override fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(mContext, cls)
        bundle?.let { extras ->
            intent.putExtras(extras)
        }
        startActivityForResult(intent, requestCode)
    }

    override fun hintKbTwo() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only while an input method is active and the focused view still has a
        // window token.
        if (imm.isActive && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun toast(obj: Any) {
        ShowToast.getInstance(mContext).customizeShow(obj, ToastType.CENTER)
    }

    override fun errorToast(obj: Any) {
        ShowToast.getInstance(mContext).customizeShow(obj,
            R.drawable.toast_msg_error_bg,
            ToastType.CENTER)
    }

    override fun toastTest() {
        ShowToast.getInstance(mContext).show("功能有待开发")
    }

    override fun finishAct() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Hides the keyboard before the screen closes, so it does not stay open over the previous
        // activity.
        if (item!!.itemId == android.R.id.home) {
            hintKbTwo()
            onBackPressed()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when createPresenter returned null, so there is nothing to detach.
        if (mPresenter != null) {
            mPresenter!!.detachView()
        }
    }

    open fun isExit(): Boolean {
        return false
    }

    private var isExit = false
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When isExit() is true, back presses go to exit() and return false; otherwise the default
        // key handling runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK && isExit()) {
            exit()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    @SuppressLint("HandlerLeak")
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    /**
     * The first press sets the flag, shows a toast and schedules the reset after 2000 ms; a second
     * press inside that window exits. Presses at 0 and 1500 ms exit, while presses at 0 and 2500
     * ms just show the toast again.
     */
    private fun exit() {
        if (!isExit) {
            isExit = true
            toast("再按一次退出程序")
            mHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            appExit()
            AppManager.getInstance().AppExit(mContext)
        }
    }

    /**
     * Called before AppManager.AppExit, so a subclass can release its own resources first.
     */
    open fun appExit() {}

}
