/*
 * Binds the shared base web presenter to the IWebVIew view type and adds nothing.
 */
package com.oblalio.ziwansports.ui.web.presenter

import com.oblalio.ziwansports.ui.web.view.IWebVIew
import com.oblalio.ziwansports.weight.web.presenter.BaseWebPresenter

class WebPresenter : BaseWebPresenter<IWebVIew>()
