/*
 * Shows and refreshes an ongoing step-count notification whose custom layout holds steps, distance
 * and calories. The shared instance caches each posted Notification by id in map. The first
 * showNotification call for an id builds and posts it, and later calls for that id go to
 * updateProgressText, which swaps in new views and reposts under the same id. The
 * NotificationManager comes from the first context passed in and is reused after that.
 */
package com.oblalio.ziwansports.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.xw.bbsj.R
import com.oblalio.ziwansports.ui.main.activity.MainActivity
import com.oblalio.ziwansports.ui.receiver.NotificationClickReceiver

class NotificationUtil private constructor() {
    /**
     * Fetched lazily on the first showNotification call; updateProgressText relies on it being
     * set, which holds because it only runs for ids already posted.
     */
    private var manager: NotificationManager? = null
    private val NOTIFICATION_CHANNEL_NAME = "消息推送"
    /**
     * Set once the channel exists, so the channel is registered at most once per process; its id
     * is the package name.
     */
    private var isCreateChannel = false
    /**
     * Posted notifications by id; once an id is stored, every later showNotification call with
     * that id takes the update path.
     */
    private val map = HashMap<Int, Notification>()

    companion object {
        val instance = NotificationUtil()
        // The JvmName avoids a JVM signature clash with the getInstance getter that the instance
        // property already generates.
        @JvmName("instanceFn") fun getInstance(): NotificationUtil = instance
    }

    fun showNotification(context: Context, id: Int, stepCount: Float) {
        if (null == manager) {
            manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        if (!map.containsKey(id)) {
            //创建通知和点击后的意图
            var notification: Notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = context.packageName
                // IMPORTANCE_LOW with no lights, vibration or sound keeps the frequent step
                // updates quiet.
                if (!isCreateChannel) {
                    val channel = NotificationChannel(
                            channelId,
                            NOTIFICATION_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_LOW
                    )
                    channel.enableLights(false)
                    channel.enableVibration(false)
                    channel.setSound(null, null)
                    channel.enableVibration(false)
                    manager!!.createNotificationChannel(channel)
                    isCreateChannel = true
                }
                //1.创建一个通知（必须设置channelId）
                val notificationBuilder = Notification.Builder(context, channelId)
                val remoteViews = RemoteViews(context.packageName, R.layout.notification)      //通知的布局样式
                // Steps are truncated, not rounded: 1234.9 shows as 1234.
                remoteViews.setTextViewText(R.id.step_count, stepCount.toInt().toString())
                remoteViews.setTextViewText(R.id.kilometers, RunUtils.getDistanceByStep(stepCount))
                remoteViews.setTextViewText(R.id.calories, RunUtils.getCalorieByStep(stepCount))

                //点击通知布局时发送广播
                var intentCheck = Intent(context, MainActivity::class.java)
                intentCheck.putExtra("notification_onClick", true)
                val pendingIntentShow = clickIntent(context)
                // There are two click targets: the row sends the broadcast from clickIntent, and
                // the content intent opens MainActivity directly with the notification_onClick
                // extra.
                remoteViews.setOnClickPendingIntent(R.id.notification_linear, pendingIntentShow)
                //跳转到 MainActivity
                var pIntent = PendingIntent.getActivity(context, 0, intentCheck, 0)
                notificationBuilder.setCustomContentView(remoteViews) //顶部样式
                notificationBuilder.setContentIntent(pIntent)
                // Each update reposts under the same id, and this keeps those reposts from
                // alerting again.
                notificationBuilder.setOnlyAlertOnce(true)
                notificationBuilder.setSmallIcon(R.mipmap.icon)      //设置任务栏显示的小图标，必须
                notificationBuilder.setDefaults(Notification.DEFAULT_ALL)
                notification = notificationBuilder.build()
            } else {
                // Below Android 8.0 there are no channels, so the same views are set on a bare
                // Notification through its public fields.
                notification = Notification()
                notification.icon = R.mipmap.icon

                //8.0以下
                val remoteViews = RemoteViews(context.packageName, R.layout.notification)
                remoteViews.setTextViewText(R.id.step_count, stepCount.toInt().toString())
                remoteViews.setTextViewText(R.id.kilometers, RunUtils.getDistanceByStep(stepCount))
                remoteViews.setTextViewText(R.id.calories, RunUtils.getCalorieByStep(stepCount))
                //点击跳至计步
                var intentCheck = Intent(context, MainActivity::class.java)
                intentCheck.putExtra("notification_onClick", true)
                val pendingIntentShow = clickIntent(context)
                remoteViews.setOnClickPendingIntent(R.id.notification_linear, pendingIntentShow)
                //跳转到 MainActivity
                notification.contentIntent = PendingIntent.getActivity(context, 0, intentCheck, 0)
                notification.priority = Notification.PRIORITY_MAX
                notification.sound = null
                notification.defaults = Notification.DEFAULT_LIGHTS
                notification.contentView = remoteViews
            }
            //展示通知
            manager!!.notify(id, notification)
            // Cached after posting so that updateProgressText can reuse the same object and id.
            map[id] = notification
        } else {
            updateProgressText(context, id, stepCount)
        }
    }

    /**
     * Returns the object cached for id, or null if showNotification has not posted that id yet.
     */
    fun getNotification(id: Int): Notification? {
        return map[id]
    }

    /** The row's click: a broadcast to NotificationClickReceiver, which opens the main screen. */
    private fun clickIntent(context: Context): PendingIntent {
        val intent = Intent(context, NotificationClickReceiver::class.java).putExtra("notification_onClick", true)
        // The fixed request code 2 with FLAG_UPDATE_CURRENT means every call yields the same
        // PendingIntent with its extras replaced, not a new one per update.
        return PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun updateProgressText(context: Context, id: Int, stepCount: Float) {//更新通知中的步数信息
        val notification = map[id]
        notification?.let {
            // Fresh views each time: setting texts on the shown ones would add to their actions without end.
            notification.contentView = RemoteViews(context.packageName, R.layout.notification)
            // A new RemoteViews carries no actions, so the row's click target must be attached
            // again here.
            notification.contentView.setOnClickPendingIntent(R.id.notification_linear, clickIntent(context))
            notification.contentView.setTextViewText(R.id.step_count, stepCount.toInt().toString())  //step_count代表你布局中显示步数的id
            notification.contentView.setTextViewText(R.id.kilometers, RunUtils.getDistanceByStep(stepCount))
            notification.contentView.setTextViewText(R.id.calories, RunUtils.getCalorieByStep(stepCount))
            // Posting under the same id replaces the shown notification instead of adding another.
            manager!!.notify(id, notification)  //更新
        }
    }


    //点击事件广播接收者
    private class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (null != intent) {
                // Only an intent carrying notification_onClick set to true opens MainActivity; a
                // null intent or context does nothing.
                val isStarted = intent.getBooleanExtra("notification_onClick", false)
                if (isStarted) {
                    context?.let {
                        val UIIntent = Intent(context, MainActivity::class.java)
                        context.startActivity(UIIntent)
                    }
                }
            }
        }

    }

}
