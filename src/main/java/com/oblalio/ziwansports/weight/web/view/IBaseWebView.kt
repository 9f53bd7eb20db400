/*
 * Extends the base view contract with one bindOnCompleted hook for implementers to supply.
 */
package com.oblalio.ziwansports.weight.web.view

import com.oblalio.base.contract.BaseContract

interface IBaseWebView : BaseContract.IBaseView {
    fun bindOnCompleted()
}
