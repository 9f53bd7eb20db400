/*
 * Binds IWelfareView to BaseWebPresenter, adding no members of its own.
 */
package com.oblalio.ziwansports.ui.main.presenter

import com.oblalio.ziwansports.ui.main.view.IWelfareView
import com.oblalio.ziwansports.weight.web.presenter.BaseWebPresenter

class WelfarePresenter : BaseWebPresenter<IWelfareView>() {

}
