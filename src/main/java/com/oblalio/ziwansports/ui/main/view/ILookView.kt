/*
 * Callbacks for a paged list view: it receives LookBean items, a size that ends the refresh state,
 * and the current page number.
 */
package com.oblalio.ziwansports.ui.main.view

import com.oblalio.base.contract.BaseContract
import com.oblalio.ziwansports.ui.main.model.LookBean

import java.util.ArrayList

interface ILookView : BaseContract.IBaseView {

    /**
     * 设置数据List
     *
     * @param list
     */
    fun setData(list: ArrayList<LookBean>)

    /**
     * 关闭刷新
     */
    fun setSize(size: Int)

    /**
     * 更新页码
     */
    fun setPage(page: Int)
}
