/*
 * Base presenter that fetches the signed-in user's step count from the server and mirrors today's
 * figure into the local StepEntity table. getStepCount posts the request with the access token,
 * and on success it hands only the first StepBean to saveStepToSql. saveStepToSql inserts a row
 * when none exists for that user and day, or otherwise updates the existing one. EventBus
 * CountEvents are posted before the write and again after any write that affects at least one row,
 * so subscribers can refresh.
 */
package com.oblalio.ziwansports.ui.login.base

import com.fenneto.loglib.Jlog
import com.fenneto.sqlitelib.condition.ConditionMsg
import com.fenneto.sqlitelib.config.TableNexus
import com.fenneto.sqlitelib.config.TableSort
import com.oblalio.base.contract.BaseContract
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DateUtil
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.StepBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.db.StepEntity
import com.oblalio.ziwansports.event.CountEvent
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import org.greenrobot.eventbus.EventBus

abstract class BaseStepPresenter<V: BaseContract.IBaseView>: BasePresenter<V>() {

    /**
     * The userId argument is used only as the lookup key for the local row; the request itself is
     * authenticated by UserInfo.accessToken.
     */
    protected fun getStepCount(userId: String) {
        val map:HashMap<String, Any?> = HashMap()
        map[HttpConfig.GetStepCount.ACCESS_TOKEN] = UserInfo.accessToken
        map[HttpConfig.GetStepCount.DATE_COUNT] = 1
        HttpUtil.postList(HttpConfig.GetStepCount.ACTION,map,StepBean::class.java, object : HttpCallBack<ArrayList<StepBean>>{
            override fun onSuccess(o: ArrayList<StepBean>?) {
                // An empty or null list leaves the local table untouched, and a failure is only
                // logged.
                if (DataUtil.isListNotEmpty(o)){
                    saveStepToSql(userId, o!![0])
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }

            override fun onCompleted() {
            }
        })
    }

    private fun saveStepToSql(userId: String, t: StepBean) {
        // Posted on every call, even when the record is not for today and nothing is written.
        EventBus.getDefault().post(CountEvent(false, true))
        // Records dated other than the current short date string are ignored.
        if (t.step_date == DateUtil.getStringDateShort()) {//只能查询当天数据
            val conditions = ArrayList<ConditionMsg>()
            conditions.add(ConditionMsg("user_id", userId, TableNexus.AND))
            conditions.add(ConditionMsg("day", t.step_date, TableNexus.AND))
            Jlog.v("步数啊",conditions)
            //获取数据连接(dao)对象，操作对象这个对象
            val dao = AppContext.tableDao!!.getSession(StepEntity::class.java)
            // Looks up the first row matching both user_id and day; null means there is no row for
            // today yet.
            val entity = dao.where().eq(conditions).operation().query().findFirst()
            Jlog.v("步数啊",entity)
            val data = StepEntity()
            if (entity == null) {
                Jlog.v("步数啊","登录进了这里,为空"+t)
                data.day = t.step_date
                data.startTime = DateUtil.getStringDate()
                data.endTime = DateUtil.getStringDate()
                data.setCount(t.step_count)
                // historyCount is taken from AppContext.stepCount, not from the server response.
                data.historyCount = AppContext.stepCount
                data.setTime(t.step_time)
                data.userId = UserInfo.getUserId()
                val insert = dao.where().operation().insert().find(data)
                Jlog.v("步数啊",insert)
                if (insert > 0) {
                    //发送一个事件标记刷新数据
                    EventBus.getDefault().post(CountEvent(isDone = true))
                }
            } else {
                Jlog.v("步数啊","登录进了这里,不为空"+t)
                entity.setCount(t.step_count)
                entity.time = t.step_time
                entity.historyCount = AppContext.stepCount
                entity.endTime = DateUtil.getStringDate()
                // The update targets the existing row by its id and, like the insert, signals a
                // refresh only when the returned count is above zero.
                val update = dao.where()
                        .sort("id", TableSort.ASCENDING)
                        .eq(ConditionMsg("id", entity.id.toString()))
                        .operation()
                        .update()
                        .findFirst(entity)
                Jlog.v("步数啊",update)
                if (update > 0) {
                    //发送一个事件标记刷新数据
                    EventBus.getDefault().post(CountEvent(isDone = true))
                }
            }
        }
    }
}
