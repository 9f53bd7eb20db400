/*
 * Loads the data for the recording screen through two chained requests. The first fetches body
 * info to get a count. The second fetches step records. getBody calls getCount from both its
 * success and failure paths, so the view always receives setCount before setStepData. Both
 * requests send the user's access token. Missing data or a failed request falls back to a count of
 * 6000 or an empty list, so the view always gets a value. Every callback reaches the view through
 * a null-safe reference, so nothing happens if no view is attached.
 */
package com.oblalio.ziwansports.ui.countRecording.presenter

import com.fenneto.loglib.Jlog
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.bean.StepBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.ui.body.model.BodyBean
import com.oblalio.ziwansports.ui.countRecording.view.IRecordingView

class RecordingPresenter : BasePresenter<IRecordingView>() {
    fun getBody() {
        val param: MutableMap<String, Any> = HashMap()
        param[HttpConfig.GetBody.ACCESS_TOKEN] = UserInfo.getAccessToken()
        HttpUtil.post(HttpConfig.GetBody.ACTION,
            param,
            BodyBean::class.java,
            object : HttpCallBack<BodyBean?> {
                override fun onSuccess(bean: BodyBean?) {
                    Jlog.v(bean)
                    // For a count such as "8000k", the substring drops the last character and
                    // parses 8000. toInt throws if what remains is not an integer.
                    if (bean != null && bean.info != null && DataUtil.isNotEmpty(bean.info.count)) {
                        // the last character of the count is a unit suffix
                        view?.setCount(bean.info.count.substring(0, bean.info.count.length - 1).toInt())
                    } else {
                        // This default is used when the body info or its count is missing. The
                        // failure path below uses the same value.
                        view?.setCount(6000)
                    }
                    // The step request starts only after the count has been set, which keeps the
                    // count-then-steps order for the view.
                    getCount()
                }

                override fun onFailure(error: String) {
                    Jlog.e(error)
                    view?.setCount(6000)
                    getCount()
                }

                override fun onCompleted() {}
            })
    }

    fun getCount() {
        val param: MutableMap<String, Any> = HashMap()
        param[HttpConfig.GetStepCount.ACCESS_TOKEN] = UserInfo.getAccessToken()
        // The step history is requested with a date count of 30.
        param[HttpConfig.GetStepCount.DATE_COUNT] = 30
        HttpUtil.postList(HttpConfig.GetStepCount.ACTION,
            param,
            StepBean::class.java,
            object : HttpCallBack<ArrayList<StepBean>?> {
                override fun onSuccess(list: ArrayList<StepBean>?) {
                    // A null or empty result is replaced by a new empty list, so setStepData never
                    // receives null. The !! depends on this check having ruled out null.
                    if (DataUtil.isListNotEmpty(list)) {
                        view?.setStepData(list!!)
                    } else {
                        view?.setStepData(ArrayList<StepBean>())
                    }
                }

                override fun onFailure(error: String) {
                    Jlog.e(error)
                    view?.setStepData(ArrayList<StepBean>())
                }

                override fun onCompleted() {}
            })
    }
}
