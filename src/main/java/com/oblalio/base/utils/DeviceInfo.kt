package com.oblalio.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.oblalio.base.application.BaseApplication
import java.util.UUID

/**
 * 类描述: 设备信息, for the signed request data. A value the device does not give (no permission,
 * no SIM) reads "unknown".
 */
@SuppressLint("MissingPermission", "HardwareIds")
object DeviceInfo {
    private val context: Context
        get() = BaseApplication.getApplication()

    private val telephony: TelephonyManager
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    val meid: String
        get() = read { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) telephony.meid else null }

    val IMSI: String
        get() = read { telephony.subscriberId }

    /**
     * The two SIM slots' IMEIs.
     */
    val imeis: Array<String>
        get() = arrayOf(read { imei(0) }, read { imei(1) })

    /**
     * Derived from the Android ID, so it stays the same for the device.
     */
    val deviceUUID: String
        get() = UUID.nameUUIDFromBytes(androidID.toByteArray()).toString()

    val deviceName: String
        get() = Build.MODEL

    val androidID: String
        get() = read { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }

    /**
     * The last known location of any enabled provider; 0, 0 when there is none.
     */
    val location: Location
        get() {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            for (provider in manager.getProviders(true)) {
                try {
                    manager.getLastKnownLocation(provider)?.let { return it }
                } catch (e: SecurityException) {
                }
            }
            return Location(LocationManager.NETWORK_PROVIDER)
        }

    /**
     * Screen size in px: x = width, y = height.
     */
    val display: Point
        get() {
            val metrics = context.resources.displayMetrics
            return Point(metrics.widthPixels, metrics.heightPixels)
        }

    private fun imei(slot: Int): String? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> telephony.getImei(slot)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> telephony.getDeviceId(slot)
            slot == 0 -> telephony.deviceId
            else -> null
        }
    }

    private fun read(value: () -> String?): String {
        val s = try {
            value()
        } catch (e: SecurityException) {
            null
        }
        return if (s.isNullOrEmpty()) "unknown" else s
    }
}
