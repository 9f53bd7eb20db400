/*
 * Counts a user's daily steps in a foreground service. Each start request or CountEvent restarts a
 * loop that registers a listener on the step counter sensor every 30 seconds. For a logged-in
 * user, each reading updates today's database row for that user, then refreshes notification 257,
 * posts the row on EventBus, uploads it and unregisters the listener. Without a user id, a zeroed
 * entity is posted instead. The companion holds the running instance from onCreate to onDestroy.
 */
package com.oblalio.ziwansports.ui.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.IBinder

import com.fenneto.loglib.Jlog
import com.fenneto.sqlitelib.condition.ConditionMsg
import com.fenneto.sqlitelib.config.TableNexus
import com.fenneto.sqlitelib.config.TableSort
import com.fenneto.sqlitelib.impl.TableSessionImpl
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DateUtil
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.UploadStepBean
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.db.StepEntity
import com.oblalio.ziwansports.event.CountEvent
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.info.UserInfo
import com.oblalio.ziwansports.utils.NotificationUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GetStepCountService : Service() {

    /**
     * Set in onCreate; later calls use !!, so nothing that reads them may run before onCreate.
     */
    private var manager: SensorManager? = null
    private var stepSensor: Sensor? = null


    /**
     * Built by the runnable when null; dataProcessing clears it after a reading, so the next round
     * uses a fresh listener.
     */
    private var stepListener: StepListener? = null
    /**
     * Both handlers bind to the looper of the thread that constructs the service, so the runnable
     * and its sensor registration run on that thread.
     */
    private var mHandler = Handler()
    private var oHandler = Handler()
    private var notification: NotificationUtil? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    @SuppressLint("WrongConstant")
    override fun onCreate() {
        super.onCreate()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        service = this

        if (notification == null) {
            notification = NotificationUtil.getInstance()
        }

        manager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        stepSensor = manager!!.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        // Shows notification 257 with 0 steps before any reading, so the notification exists
        // before it is promoted to the foreground below.
        notification!!.showNotification(this, 257, 0f)

        // On API 26 and later, the same notification 257 makes this a foreground service; the flag
        // limits this to one call per instance.
        if (Build.VERSION.SDK_INT >= 26 && isForeground) {
            startForeground(257, notification!!.getNotification(257))
            isForeground = false
        }

    }

    /**
     * Its initializer runs when the instance is constructed, so it is already true when onCreate
     * reads it, even though it is declared after onCreate.
     */
    private var isForeground = true
    private var stepEntitySession: TableSessionImpl<StepEntity>? = null

    /**
     * Every start request restarts sampling; the return value is the Service default.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        getCount()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * One sampling round: it makes sure a listener exists, registers it for the step counter and
     * schedules the next round 30 seconds later, whether or not a reading arrived.
     */
    private val runnable = object : Runnable {
        override fun run() {
            if (stepListener == null) {
                stepListener = StepListener()
            }
            manager!!.registerListener(stepListener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL)
            // 每30秒重新注册一次监听读取步数
            oHandler.postDelayed(this, 30000L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Sampling ends with the service: no next round, no listener, no static reference.
        mHandler.removeCallbacks(runnable)
        oHandler.removeCallbacks(runnable)
        manager?.unregisterListener(stepListener)
        service = null
    }

    private fun getCount() {
        // The first run goes through mHandler and later runs through oHandler. Both are cleared
        // first, so a repeated start or a CountEvent replaces the pending round: only one loop is
        // ever scheduled.
        mHandler.removeCallbacks(runnable)
        oHandler.removeCallbacks(runnable)
        mHandler.postDelayed(runnable, 0L)
    }

    /**
     * Any CountEvent restarts the loop on the main thread, so a reading is requested at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countNotify(countEvent: CountEvent) {
        getCount()
    }

    private inner class StepListener : SensorEventListener {

        override fun onSensorChanged(event: android.hardware.SensorEvent?) {
            val sensor = event!!.sensor

            // The step counter's values[0] is the total since the last device reboot, not today's
            // steps; dataProcessing turns it into a daily count.
            if (sensor.type == Sensor.TYPE_STEP_COUNTER) {
                val currentSteps = event.values[0]
                AppContext.stepCount = currentSteps
                // Without a user id, nothing is read or written, and subscribers receive an entity
                // with zero counts for today.
                if (DataUtil.isNotEmpty(UserInfo.userId)) {
                    dataProcessing(currentSteps)
                } else {
                    val stepEntity = StepEntity()
                    stepEntity.day = DateUtil.getStringDateShort()
                    stepEntity.startTime = DateUtil.getStringDate()
                    stepEntity.endTime = DateUtil.getStringDate()
                    stepEntity.count = 0f
                    stepEntity.historyCount = 0f
                    stepEntity.time = 0
                    stepEntity.userId = UserInfo.userId

                    EventBus.getDefault().post(stepEntity)
                }

            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    /**
     * 数据处理
     *
     * @param historyCount
     */
    private fun dataProcessing(historyCount: Float) {
        // Loads or creates today's row for the user and advances it by the growth of the raw
        // sensor total since the stored baseline.
        var stepEntity = StepEntity()
        val conditionMsgs = ArrayList<ConditionMsg>()
        // The conditions are joined with AND and sorted by id, so findFirst returns the lowest-id
        // row for this user and today's date.
        conditionMsgs.add(ConditionMsg("user_id", UserInfo.userId, TableNexus.AND))
        conditionMsgs.add(ConditionMsg("day", DateUtil.getStringDateShort(), TableNexus.AND))
        Jlog.v("步数啊", conditionMsgs)
        stepEntitySession = AppContext.tableDao!!.getSession(StepEntity::class.java)
        val entity = stepEntitySession!!.where().sort("id", TableSort.ASCENDING).eq(conditionMsgs).operation().query().findFirst()
        // First reading of the day: the count starts at 0, and the raw sensor total is stored as
        // the baseline for later deltas.
        if (entity == null) {
            Jlog.v("步数啊", "服务进了这里,为空")
            stepEntity.day = DateUtil.getStringDateShort()
            stepEntity.startTime = DateUtil.getStringDate()
            stepEntity.endTime = DateUtil.getStringDate()
            stepEntity.count = 0f
            stepEntity.historyCount = historyCount
            stepEntity.time = 0
            stepEntity.userId = UserInfo.userId

            Jlog.v("数据库", stepEntitySession!!.where().operation().insert().find(stepEntity))
        } else {
            Jlog.v("步数啊", "服务进了这里,不为空")
            val oldCount = entity.count
            // Example: with count 100 and baseline 5000, a reading of 5040 makes the count 140; a
            // reading at or below the baseline adds nothing.
            if (historyCount > entity.historyCount) {
                entity.count = entity.count + (historyCount - entity.historyCount)
            }
            // Time grows by 30 only in rounds that added steps, which matches the 30-second
            // sampling interval.
            if (entity.count > oldCount) {
                entity.time = entity.time + 30
            }
            // The baseline follows the sensor even when the reading drops: after a reboot, a
            // reading of 20 against a baseline of 5040 adds nothing, but a following reading of 50
            // adds 30.
            entity.historyCount = historyCount
            entity.endTime = DateUtil.getStringDate()
            // Writes the changed row back, matched by its id.
            Jlog.v("数据库", stepEntitySession!!.where().sort("id", TableSort.ASCENDING).eq(ConditionMsg("id", entity.id.toString())).operation().update().findFirst(entity))
            stepEntity = entity
        }

        notification!!.showNotification(this, 257, stepEntity.count)

        EventBus.getDefault().post(stepEntity)

        upload(stepEntity.count, stepEntity.day!!, stepEntity.time)
        // Unregistering after one reading makes each round a single sample; the runnable registers
        // a new listener 30 seconds later.
        manager!!.unregisterListener(stepListener)
        stepListener = null
    }

    /**
     * 上传步数
     *
     * @param count
     */
    private fun upload(count: Float, day: String, time: Int) {

        // accessToken must be non-null here, or !! throws before any request is sent; the count
        // sent is today's running total.
        val map = HashMap<String, Any>()

        map[HttpConfig.UploadStepCount.ACCESS_TOKEN] = UserInfo.accessToken!!
        map[HttpConfig.UploadStepCount.STEP_COUNT] = count
        map[HttpConfig.UploadStepCount.STEP_DATE] = day
        map[HttpConfig.UploadStepCount.STEP_TIME] = time


        HttpUtil.post(HttpConfig.UploadStepCount.ACTION, map, UploadStepBean::class.java, object : HttpCallBack<UploadStepBean> {
            // A parsed response is rebroadcast on EventBus. A failure is only logged, but the next
            // round uploads the full daily total again.
            override fun onSuccess(bean: UploadStepBean?) {
                if (bean != null) {
                    Jlog.v("上传步数", bean)
                    EventBus.getDefault().post(bean)
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }

            override fun onCompleted() {

            }

        })
    }

    companion object {

        /**
         * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is
         * alive.
         */
        private var service: GetStepCountService? = null


        private fun isServiceRunning(): Boolean {
            return service != null
        }
    }
}
