/*
 * Reads app identifiers and keys from the manifest meta-data of the application context, and the
 * WeChat id from string resources. The channel is the one value cached in shared storage after its
 * first read.
 */
package com.oblalio.ziwansports.info

import com.xw.bbsj.R
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.SharedUtil
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.config.Code

object AppInfo {

    /**
     * Every accessor here dereferences AppContext.appContext with !!, so calling any of them
     * before that context is set throws.
     */
    val appId: String get() {
        return AndroidUtil.getMetaData(AppContext.appContext!!, Code.MetaData.APP_ID)
    }

    /**
     * Shared storage wins over meta-data. Once a channel is saved it is returned on later calls,
     * so a changed manifest value is not picked up while that entry exists.
     */
    val channel: String get() {
        //获取本地是否有数据
        var channel = SharedUtil.getInstance().getShaString(Code.MetaData.ZW_CHANNEL, "")
        // Only a value that DataUtil.isEmpty treats as empty triggers the meta-data lookup and the
        // save.
        if (DataUtil.isEmpty(channel)) {
            channel = channel()
            SharedUtil.getInstance().saveShaString(Code.MetaData.ZW_CHANNEL, channel)
        }
        return channel
    }

    private fun channel(): String {
        return AndroidUtil.getMetaData(AppContext.appContext!!, Code.MetaData.ZW_CHANNEL)
    }

    val appKey: String get() {
        return AndroidUtil.getMetaData(AppContext.appContext!!, Code.MetaData.APP_KEY)
    }

    fun getWxAppId(): String {
        return AppContext.appContext!!.resources.getString(R.string.wx_id)
    }


    val umKey: String get() {
        return AndroidUtil.getMetaData(AppContext.appContext!!, Code.MetaData.UM_KEY)
    }


}
