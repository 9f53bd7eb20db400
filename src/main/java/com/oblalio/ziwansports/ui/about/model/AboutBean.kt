/*
 * Holds the result of AppUtils.getVersionName(), read once when each instance is constructed.
 */
package com.oblalio.ziwansports.ui.about.model

import com.oblalio.base.utils.AppUtils

class AboutBean {

    var versionName = AppUtils.getVersionName()
}
