/*
 * Fetches one idiom puzzle through an asynchronous OkHttpUtil text request and routes the parsed
 * IdiomBean to the attached view. A result reaches setInitBean only when it is non-null and
 * DataUtil reports a non-empty idiom_text1. In any other case, and on failure, the view gets an
 * error toast instead. onCompleted does nothing.
 */
package com.oblalio.ziwansports.ui.idiom.presenter

import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.OkHttpUtil
import com.fenneto.okhttp.listener.OnOkHttpListener
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.IdiomBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.ui.idiom.view.IIdiomView

class IdiomPresenter : BasePresenter<IIdiomView>() {
    fun getIdiomData() {
        val map = HashMap<Any, Any>()
        OkHttpUtil.getInstance(AppContext.getAppContext())
                .url(HttpConfig.Idiom.URL).getText(map).async(IdiomBean::class.java, object : OnOkHttpListener<IdiomBean> {
            override fun onSuccess(t: IdiomBean?) {
                if (t == null) {
                    view?.errorToast("获取数据为空")
                } else if (DataUtil.isNotEmpty(t.idiom_text1)) {
                    Jlog.d(t)
                    view?.setInitBean(t)
                } else {
                    view?.errorToast("获取数据为空")
                }
            }

            override fun onFailure(e: Throwable?) {
                // Logs the message, or the throwable's string form when there is no message.
                Jlog.e(e?.message ?: e.toString())
                view?.errorToast("获取数据失败")
            }

            override fun onCompleted() {

            }
        })
    }
}
