/*
 * Requests the video list one page at a time, keeping the page number and page size in the
 * presenter between calls. Call setPageSize before getVideoList for a custom size to be sent. Each
 * call first tells the view the size and page, then posts the request and later hands the received
 * items to setData.
 */
package com.oblalio.ziwansports.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.main.model.LookBean
import com.oblalio.ziwansports.ui.main.view.ILookView

class LookPresenter : BasePresenter<ILookView>() {
    /**
     * Starts at 1. A refresh resets it to 1, and each load-more advances it by one.
     */
    private var page: Int = 1
    private var size: Int = 10
    /**
     * Cleared at the start of every getVideoList, so it holds only the latest page's items, never
     * earlier pages. After a failure it is passed to the view empty.
     */
    private var oList = arrayListOf<LookBean>()
    fun setPageSize(pageSize: Int) {
        this.size = pageSize
    }

    /**
     * With page at 2, getVideoList(false) requests page 3, while getVideoList() requests page 1
     * whatever page was.
     */
    fun getVideoList(isRefresh: Boolean = true) {
        // Cleared before the request is sent, so the old items are gone even if the request then
        // fails.
        oList.clear()
        if (isRefresh) {
            page = 1
        } else {
            ++page
        }

        // A detached view (the screen left) is skipped here and in the replies below.
        view?.let {
            view!!.setSize(size)
        }
        view?.let {
            view!!.setPage(page)
        }
        val params = HashMap<String, Any>()
        params[HttpConfig.VideoList.ACCESS_TOKEN] = UserInfo.getAccessToken()
        params[HttpConfig.VideoList.PAGE] = page
        params[HttpConfig.VideoList.SIZE] = size
        HttpUtil.postList(HttpConfig.VideoList.ACTION, params, LookBean::class.java, object : HttpCallBack<ArrayList<LookBean>?> {
            override fun onSuccess(t: ArrayList<LookBean>?) {
                oList.addAll(t ?: throw NullPointerException())
                view?.let {
                    view!!.setData(oList)
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                // The failed page is asked for again by the next load-more.
                if (!isRefresh) --page
                view?.let {
                    view!!.setData(oList)
                }
            }

            override fun onCompleted() {

            }
        })
    }
}
