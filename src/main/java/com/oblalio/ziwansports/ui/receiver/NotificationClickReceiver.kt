/*
 * Opens MainActivity when a broadcast carries the boolean extra notification_onClick set to true;
 * a null intent or a false or missing extra only logs.
 */
package com.oblalio.ziwansports.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.fenneto.loglib.Jlog
import com.oblalio.ziwansports.ui.main.activity.MainActivity

class NotificationClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {

        if (intent != null) {
            val notificationOnClick = intent.getBooleanExtra("notification_onClick", false)
            Jlog.v("通知栏点击", notificationOnClick.toString())
            if (notificationOnClick) {
                Jlog.v("通知栏点击", "点击了")
                val intent1 = Intent(context, MainActivity::class.java)
                // The receiver's context is not an Activity, so the new-task flag is needed to
                // start an activity from it.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent1)
            }
        }


    }
}
