package com.oblalio.ziwansports.wx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WxRegister : BroadcastReceiver() {

    /**
     * Runs on the main thread; context and intent are declared nullable.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Receives the broadcast without acting on it.
    }
}
