/*
 * Shows a two-column grid of LookBean items, with pull-to-refresh and page-by-page loading as the
 * user scrolls to the end. initView builds the adapter and then asks LookPresenter for the first
 * list; results come back through the ILookView callbacks setPage, setSize and setData. oList
 * gathers every page received so far and is handed whole to the adapter, and a refresh clears it
 * before asking again. The adapter's loadStatus is the state that links the two paths: setData
 * sets it from each page, and the scroll listener reads it to decide whether to request more.
 */
package com.oblalio.ziwansports.ui.main.fragment

import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenneto.loglib.Jlog
import com.xw.bbsj.R
import com.xw.bbsj.databinding.LookModel
import com.oblalio.base.fragment.BaseFragment
import com.oblalio.base.status.LoadStatus
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.ui.main.adapter.LookAdapter
import com.oblalio.ziwansports.ui.main.model.LookBean
import com.oblalio.ziwansports.ui.main.presenter.LookPresenter
import com.oblalio.ziwansports.ui.main.view.ILookView
import com.oblalio.ziwansports.weight.MyGridLayoutManager

/**
 * description :  观看界面
 */
class LookFragment : BaseFragment<LookModel, ILookView, LookPresenter>(), ILookView {
    override fun createPresenter(): LookPresenter {
        return LookPresenter()
    }

    var lookAdapter: LookAdapter? = null
    private var page = 0
    /**
     * Expected page length, compared in setData to tell a full page from the last one; while it
     * stays 0, any non-empty page counts as the last.
     */
    private var size = 0
    private var oList = ArrayList<LookBean>()
    var handler = Handler()
    override fun setLayoutID(): Int {
        return R.layout.frg_look
    }

    override fun initView() {
        initAdapter()
        mPresenter!!.getVideoList()
    }

    private fun initAdapter() {
        viewDataBinding.commSwipe.setColorSchemeColors(
            ContextCompat.getColor(mContext, R.color.color_blue),
            ContextCompat.getColor(mContext, R.color.color_green),
            ContextCompat.getColor(mContext, R.color.color_red)
        )
        // The spinner is turned on here because initView requests data right away; setData turns
        // it off.
        viewDataBinding.commSwipe.isRefreshing = true
        viewDataBinding.commSwipe.setOnRefreshListener {
            // Emptied first so the next setData starts a fresh list instead of appending to the
            // old pages.
            oList.clear()
            lookAdapter!!.loadStatus = LoadStatus.LOADING
            mPresenter!!.getVideoList()
        }
        viewDataBinding.recycler.layoutManager = MyGridLayoutManager(mContext, 2)
        lookAdapter = LookAdapter(mContext, ArrayList())
        viewDataBinding.recycler.adapter = lookAdapter
        viewDataBinding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var layoutManager: RecyclerView.LayoutManager? = null
            private var lastItem = 0
            private var countItem = 0
            private var isScrolled: Boolean = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The position fields only update when the manager passes this check; otherwise
                // the values from an earlier pass stay in use.
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    layoutManager = recyclerView.layoutManager
                    countItem = layoutManager!!.itemCount
                    lastItem =
                        (layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                }
                // No more pages are requested once the adapter reports NODATA or ALLDATA, nor
                // while a page is LOADING.
                if (lookAdapter!!.loadStatus != LoadStatus.NODATA && lookAdapter!!.loadStatus != LoadStatus.ALLDATA && lookAdapter!!.loadStatus != LoadStatus.LOADING) {
                    // Fires when the last fully visible item is the final one: with 20 items,
                    // countItem is 20 and the trigger needs lastItem == 19.
                    if (isScrolled && countItem != lastItem && lastItem == countItem - 1) {
                        // Runs on a later main-loop pass rather than inside the scroll callback;
                        // once it runs, LOADING stops further requests until setData changes the
                        // status.
                        handler.post({
                            Jlog.v()
                            lookAdapter!!.loadStatus = (LoadStatus.LOADING)
                            mPresenter!!.getVideoList(false)
                        })
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // True only while the user drags or the list settles and more data may remain, so
                // reaching the end without scrolling requests nothing.
                isScrolled =
                    (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
                            && lookAdapter!!.loadStatus != LoadStatus.NODATA && lookAdapter!!.loadStatus != LoadStatus.ALLDATA
            }

        })
    }

    override fun setPage(page: Int) {
        this.page = page
    }

    override fun setSize(size: Int) {
        this.size = size
    }

    /**
     * Appends the page, then picks the status from that page alone: with size 10, a page of 10
     * gives LOADEND, a page of 4 gives ALLDATA, and an empty page gives NODATA.
     */
    override fun setData(list: ArrayList<LookBean>) {
        Jlog.v(list.size)
        Jlog.v(oList.size)
        oList.addAll(list)
        Jlog.v(oList.size)

        if (DataUtil.isListEmpty(list)) {
            Jlog.v("没数据")
            lookAdapter!!.loadStatus = LoadStatus.NODATA
        } else {
            if (list.size == size) {
                Jlog.v("数据加载完成")
                lookAdapter!!.loadStatus = LoadStatus.LOADEND
            } else {
                Jlog.v("加载全部数据")
                lookAdapter!!.loadStatus = LoadStatus.ALLDATA
            }
        }
        viewDataBinding.commSwipe.isRefreshing = false
        // The adapter always gets the whole accumulated list, not just the new page.
        lookAdapter!!.notifyDataSetChanged(oList)
    }
}
