/*
 * Serves as the shared base for screens that use data binding and a presenter. onCreate runs a
 * fixed sequence: optional full-screen window flags, registration with AppManager, binding the
 * layout from setLayoutID(), creating and attaching the presenter, wiring an optional toolbar, and
 * finally the subclass init hook. onDestroy detaches the presenter again. Subclasses change
 * behaviour through the open flags hideStatusBar, canBack and isExit, and through the title hook.
 * The navigation, toast and keyboard helpers implement the view contract so a presenter can drive
 * the screen, while a private flag plus a delayed handler message implement press-back-twice exit.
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
import androidx.appcompat.app.AppCompatActivity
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

@SuppressLint("Registered")
abstract class BaseActivity<VD : ViewDataBinding, V : BaseContract.IBaseView, P : BasePresenter<V>> : AppCompatActivity(), BaseContract.IBaseView {
    /**
     * Assigned in onCreate from the bound layout, so reading it before then throws because it is
     * lateinit.
     */
    lateinit var viewDataBinding: VD
        protected set//ViewDataBinding Data class
    protected var mToolbar: Toolbar? = null
    protected var mBarLayout: AppBarLayout? = null
    protected var mTitle: TextView? = null
    protected var mRightImg: ImageView? = null
    /**
     * Stays null when createPresenter() returns null, so every caller has to handle the absent
     * case.
     */
    var mPresenter: P? = null
        protected set
    /**
     * Both point at this activity once onCreate has run; the navigation and toast helpers read
     * mContext and throw if they are called before that assignment.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    protected abstract fun setLayoutID(): Int
    /**
     * True during the two-second window after the first back press, and cleared again by mHandler.
     */
    private var isExit: Boolean = false

    @SuppressLint("HandlerLeak")
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    /**
     *
     * 是否隐藏状态栏
     */
    open fun hideStatusBar(): Boolean {
        return false
    }

    protected abstract fun createPresenter(): P?

    protected abstract fun init(savedInstanceState: Bundle?)


    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before the content view is set, which is why this
        // check comes ahead of super.onCreate and the binding call.
        if (hideStatusBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        }
        super.onCreate(savedInstanceState)
       AppManager.getInstance().addActivity(this)

        // The layout has to be in place before initTitle, because the toolbar views are looked up
        // inside it.
        viewDataBinding = DataBindingUtil.setContentView<VD>(this, setLayoutID())

        if (createPresenter() != null) {
            mPresenter = createPresenter()
            // The cast requires the subclass to also implement V.
            mPresenter!!.attachView(this as V)
        }
        mContext = this
        mActivity = this


        initTitle()

        // Runs last, so subclasses find the binding, presenter and toolbar already set up.
        init(savedInstanceState)
    }

    private fun initTitle() {
        mBarLayout = findView(R.id.app_bar_layout)
        mToolbar = findView(R.id.toolbar)
        mTitle = findView(R.id.comm_title)
        mRightImg = findView(R.id.comm_right_img)

        // Toolbar setup happens only when the layout contains both the app bar and the toolbar;
        // otherwise these fields can stay null.
        if (mBarLayout != null && mToolbar != null) {
            setSupportActionBar(mToolbar)
            val actionBar = supportActionBar
            if (canBack()) {
                actionBar?.setDisplayHomeAsUpEnabled(true)
                // setElevation exists only from API 21 on, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBarLayout!!.setElevation(10.6f)
                }
            }
            // Clearing both titles keeps the default activity label from appearing in the bar.
            actionBar!!.title = ""
            mToolbar!!.title = ""
            // The subclass hook runs only if the custom title and right image views are also
            // present in the layout.
            if (mTitle != null && mRightImg != null) {
                initTitle(mBarLayout!!, mTitle!!, mRightImg!!)
            }
        }
    }

    /**
     * 初始化 title
     */
    open fun initTitle(mBarLayout: AppBarLayout, mTitle: TextView, mRightImg: ImageView) {
        //子类实现

    }

    /**
     * 查找控件，找不到时返回 null
     */
    open fun <T : View>  findView(id: Int):T? {
        return super.findViewById<T>(id)
    }

    /**
     * activity 跳转
     *
     * @param cls 要跳转的 Activity
     */
    override fun startAct(cls: Class<out Activity>) {
        startActivity(Intent(mContext, cls))
    }

    /**
     * activity跳转
     *
     * @param cls    要跳转到的Act
     * @param bundle 跳转携带的参数
     */
    override fun startAct(cls: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(mContext, cls)
        // With a null bundle the target starts with no extras.
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * act 跳转
     *
     * @param cls         要跳转的 Activity
     * @param requestCode 请求code
     */
    override fun startAct(cls: Class<out Activity>, requestCode: Int) {
        val intent = Intent(mContext, cls)
        startActivityForResult(intent, requestCode)
    }

    /**
     * act跳转
     *
     * @param cls         要跳转的 Activity
     * @param bundle      携带的参数
     * @param requestCode 请求code
     */
    override fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(mContext, cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    open fun canBack(): Boolean {
        return false
    }

    /**
     * 隐藏输入法2.0
     */
    override fun hintKbTwo() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when some view has focus and is attached to a window; otherwise
        // nothing happens.
        if (imm.isActive && this.currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(currentFocus!!
                        .windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * 默认的Toast
     *
     * @param obj 提示文言
     */
    override fun toast(obj: Any) {
        ShowToast.getInstance(mContext).customizeShow(obj, ToastType.CENTER)
    }

    /**
     * 出错后显示的Toast
     *
     * @param obj 提示文言
     */
    override fun errorToast(obj: Any) {
        ShowToast.getInstance(mContext).customizeShow(obj, R.drawable.toast_msg_error_bg, ToastType.CENTER)
    }

    /**
     * 功能待开发
     */
    override fun toastTest() {
        ShowToast.getInstance(mContext).show("功能有待开发")
    }


    /**
     * 关闭Activity
     */
    override fun finishAct() {
        finish()
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handles the up arrow that is shown when canBack() is true; all other items go to the
        // default handling.
        return if (item!!.itemId == android.R.id.home) {
            hintKbTwo()
            onBackPressed()
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs only if a presenter was created, and drops its link to this view.
        if (mPresenter != null) {//关掉P
            mPresenter!!.detachView()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Double-press exit applies only when a subclass returns true from isExit(); in that case
        // the back key goes to exit() and super is skipped.
        return if (keyCode == KeyEvent.KEYCODE_BACK && isExit()) {
            exit()
            false
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * 按两次返回机退出程序
     */
    private fun exit() {
        // Example: a first press at 0 s sets the flag, shows the hint and queues a reset at 2000
        // ms. A second press at 1.5 s finds the flag still set and exits, while a press at 2.5 s
        // starts over.
        if (!isExit) {
            isExit = true
            toast("再按一次退出程序")
            mHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            appExit()
            // appExit() runs first, so any subclass exit work happens before AppManager.AppExit.
            AppManager.getInstance().AppExit(mContext)
        }
    }

    open fun isExit(): Boolean {
        return false
    }

    /**
     * 子类重写退出动画 退出APP
     */
    open fun appExit() {}
}
