/*
 * Callbacks that GuidePresenter uses to deliver the init result or to move on to the main screen.
 */
package com.oblalio.ziwansports.ui.guide.view

import com.oblalio.base.contract.BaseContract
import com.oblalio.ziwansports.ui.guide.model.GuideBean

interface IGuideView : BaseContract.IBaseView {

    fun setInitBean(guideBean: GuideBean?)

    /**
     * 去主页
     */
    fun goToMainActivity()
}
