/*
 * The main screen holds up to five tabs in a radio group. Each tab is backed by a fragment that is
 * created the first time it is needed and placed in the act_main_fl container. When
 * AppContext.guideBean is set, it decides which tab buttons appear and what they look like. A
 * checked-change listener swaps fragments in one transaction, and the first tab's fragment is also
 * added directly during init. Signed-in users are asked for calendar permission, and activity
 * results go to the share API and to the visible welfare tab.
 */
package com.oblalio.ziwansports.ui.main.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.fenneto.permissionlib.PermissionCallBack
import com.fenneto.permissionlib.PermissionHelper
import com.fenneto.permissionlib.msg.FailureMsg
import com.umeng.socialize.UMShareAPI
import com.xw.bbsj.R
import com.xw.bbsj.databinding.MainModel
import com.oblalio.base.activity.BaseActivity
import com.oblalio.base.contract.BaseContract
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.main.fragment.GoFragment
import com.oblalio.ziwansports.ui.main.fragment.LookFragment
import com.oblalio.ziwansports.ui.main.fragment.MyFragment
import com.oblalio.ziwansports.ui.main.fragment.WelfareFragment
import com.oblalio.ziwansports.utils.CalendarReminderUtils
import com.oblalio.ziwansports.utils.TabHostRadioUtil

/**
 * 主界面
 */
class MainActivity : BaseActivity<MainModel, BaseContract.IBaseView, BasePresenter<BaseContract.IBaseView>>() {

    /**
     * There is one slot per tab, and each stays null until its fragment is created. Both the
     * listener and hideAllFragment treat null as "not yet added to the container".
     */
    private var fragment1: Fragment? = null
    private var fragment2: Fragment? = null
    private var fragment3: Fragment? = null
    private var fragment4: Fragment? = null
    private var fragment5: Fragment? = null

    override fun isExit(): Boolean {
        return true
    }

    override fun init(savedInstanceState: Bundle?) {

        // With no guideBean, the buttons keep the visibility and look set by the layout. Otherwise
        // each navN entry's show flag decides whether its button is visible, and visible buttons
        // get their normal icon, active icon and title from TabHostRadioUtil.
        if (AppContext.guideBean != null) {
            if (AppContext.guideBean!!.nav1.show) {
                viewDataBinding.rb1.visibility = View.VISIBLE
                TabHostRadioUtil.createButtonSelect(mActivity, viewDataBinding.rb1, AppContext.guideBean!!.nav1.icon, AppContext.guideBean!!.nav1.icon_active, AppContext.guideBean!!.nav1.tite)
            } else {
                viewDataBinding.rb1.visibility = View.GONE
            }

            if (AppContext.guideBean!!.nav2.show) {
                viewDataBinding.rb2.visibility = View.VISIBLE
                TabHostRadioUtil.createButtonSelect(mActivity, viewDataBinding.rb2, AppContext.guideBean!!.nav2.icon, AppContext.guideBean!!.nav2.icon_active, AppContext.guideBean!!.nav2.tite)
            } else {
                viewDataBinding.rb2.visibility = View.GONE
            }

            if (AppContext.guideBean!!.nav3.show) {
                viewDataBinding.rb3.visibility = View.VISIBLE
                TabHostRadioUtil.createButtonSelect(mActivity, viewDataBinding.rb3, AppContext.guideBean!!.nav3.icon, AppContext.guideBean!!.nav3.icon_active, AppContext.guideBean!!.nav3.tite)
            } else {
                viewDataBinding.rb3.visibility = View.GONE
            }

            if (AppContext.guideBean!!.nav4.show) {
                viewDataBinding.rb4.visibility = View.VISIBLE
                TabHostRadioUtil.createButtonSelect(mActivity, viewDataBinding.rb4, AppContext.guideBean!!.nav4.icon, AppContext.guideBean!!.nav4.icon_active, AppContext.guideBean!!.nav4.tite)
            } else {
                viewDataBinding.rb4.visibility = View.GONE
            }

            if (AppContext.guideBean!!.nav5.show) {
                viewDataBinding.rb5.visibility = View.VISIBLE
                TabHostRadioUtil.createButtonSelect(mActivity, viewDataBinding.rb5, AppContext.guideBean!!.nav5.icon, AppContext.guideBean!!.nav5.icon_active, AppContext.guideBean!!.nav5.tite)
            } else {
                viewDataBinding.rb5.visibility = View.GONE
            }
        }


        // Each tab change builds one transaction. It hides every fragment already added, then adds
        // the chosen fragment on its first visit or shows it again on later visits. Only one
        // fragment is visible at a time, and hidden ones stay attached and keep their state.
        viewDataBinding.group.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                val transaction = supportFragmentManager.beginTransaction()
                hideAllFragment(transaction)
                // An id outside rb1 to rb5 matches no branch, so the transaction only hides
                // fragments and the container shows nothing. For example, on the first switch from
                // rb1 to rb3, fragment1 is hidden and a new LookFragment is added.
                when (checkedId) {
                    R.id.rb1 -> {
                        if (fragment1 == null) {
                            fragment1 = GoFragment()
                            transaction.add(R.id.act_main_fl, fragment1!!)
                        } else {
                            transaction.show(fragment1!!)
                        }
                    }
                    R.id.rb2 -> {
                        if (fragment2 == null) {
                            // Tabs 2 and 4 use the same fragment class and differ only in the URL
                            // taken from their guide entry. If guideBean or the entry is null, the
                            // URL passed is null.
                            fragment2 = WelfareFragment.newInstance(AppContext.guideBean?.nav2?.url)
                            transaction.add(R.id.act_main_fl, fragment2!!)
                        } else {
                            transaction.show(fragment2!!)
                        }
                    }
                    R.id.rb3 -> {
                        if (fragment3 == null) {
                            fragment3 = LookFragment()
                            transaction.add(R.id.act_main_fl, fragment3!!)
                        } else {
                            transaction.show(fragment3!!)
                        }
                    }
                    R.id.rb4 -> {
                        if (fragment4 == null) {
                            fragment4 = WelfareFragment.newInstance(AppContext.guideBean?.nav4?.url)
                            transaction.add(R.id.act_main_fl, fragment4!!)
                        } else {
                            transaction.show(fragment4!!)
                        }
                    }
                    R.id.rb5 -> {
                        if (fragment5 == null) {
                            fragment5 = MyFragment()
                            transaction.add(R.id.act_main_fl, fragment5!!)
                        } else {
                            transaction.show(fragment5!!)
                        }
                    }
                }
                // Nothing is shown or hidden until this commit runs.
                transaction.commit()
            }
        })

        viewDataBinding.rb1.isChecked = true

        // This adds a GoFragment directly, after any fragments the listener may have added are
        // hidden. fragment1 then refers to this instance.
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragment(transaction)
        fragment1 = GoFragment()
        transaction.add(R.id.act_main_fl, fragment1!!)
        transaction.commit()



        // Only signed-in users get the calendar request, with 256 as the request code. Only the
        // success callback does anything: it adds the calendar reminder through
        // CalendarReminderUtils.
        if (UserInfo.isSign()) {
            PermissionHelper.getInstance(mActivity).hasPermission(256, object : PermissionCallBack {
                override fun onPermissionSuccess(permissionCode: Int) {
                    CalendarReminderUtils.addCalender(mActivity)
                }

                override fun onPermissionComplete(permissionCode: Int) {

                }

                override fun onPermissionFailure(failureMsg: FailureMsg?) {

                }

            }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        }
    }

    /**
     * Hides only fragments that have already been created and skips null slots, so it can run
     * before any tab has been shown. It only queues hide operations, and the caller must commit
     * the transaction.
     */
    private fun hideAllFragment(transaction: FragmentTransaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1!!)
        }

        if (fragment2 != null) {
            transaction.hide(fragment2!!)
        }

        if (fragment3 != null) {
            transaction.hide(fragment3!!)
        }

        if (fragment4 != null) {
            transaction.hide(fragment4!!)
        }

        if (fragment5 != null) {
            transaction.hide(fragment5!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the superclass handles the result, UMShareAPI receives it next, so its share
        // callbacks for this activity can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // A welfare page's bridge starts its windows from this activity; its tab in front gets the result.
        listOf(fragment2, fragment4).forEach { if (it != null && !it.isHidden) it.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * This screen uses no presenter, so null is handed back to BaseActivity.
     */
    override fun createPresenter(): BasePresenter<BaseContract.IBaseView>? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the UMShareAPI state held for this activity, after the base class teardown has
        // run.
        UMShareAPI.get(this).release()
    }

    /**
     * BaseActivity inflates act_main. It supplies the group, the rb1 to rb5 buttons and the
     * act_main_fl container used above.
     */
    override fun setLayoutID(): Int {
        return R.layout.act_main
    }
}
