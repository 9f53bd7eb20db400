/*
 * Builds request payloads. getData copies the caller's map and adds device, app, network, location
 * and client-id fields. getDataExtraSign turns that map into JSON and encrypts it with the given
 * iv and sign. The string overload of getData encrypts already-built data without adding fields.
 * getSign builds an MD5 signature from the key-sorted entries plus AppInfo.appKey. The client id
 * is created once and kept in SharedUtil, so repeated calls send the same value.
 */
package com.oblalio.ziwansports.http

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.AppUtils
import com.oblalio.base.utils.DESUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.EncryptUtil
import com.oblalio.base.utils.MapUtil
import com.oblalio.base.utils.SharedUtil
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.config.HttpConfig
import com.oblalio.ziwansports.info.AppInfo

import java.util.HashMap
import java.util.UUID

object ServiceInfo {


    private fun getData(map: Map<*, *>?): HashMap<Any?, Any?> {

        // Copies the input, so the caller's map is left unchanged, and a null input starts from an
        // empty map. Fields set below overwrite any caller entry with the same key.
        val map = HashMap<Any?, Any?>(map ?: HashMap<Any, Any>())
        map[HttpConfig.Data.SDK_VERSION] = "1.0"
        map[HttpConfig.Data.SYSTEM_OS] = "android"
        map[HttpConfig.Data.SYSTEM_VERSION] = DeviceInfo.getSystemVersion()
        map[HttpConfig.Data.MEID] = DeviceInfo.meid
        map[HttpConfig.Data.IMSI] = DeviceInfo.IMSI
        map[HttpConfig.Data.IMSI2] = "unknown"
        // Reads two entries from DeviceInfo.imeis, so that list needs at least two elements.
        map[HttpConfig.Data.IMEI] = DeviceInfo.imeis[0]
        map[HttpConfig.Data.IMEI2] = DeviceInfo.imeis[1]
        map[HttpConfig.Data.DEVICE_ID] = DeviceInfo.deviceUUID
        map[HttpConfig.Data.APPLICATION_NAME] = AppUtils.getAppName()
        map[HttpConfig.Data.APPLICATION_VERSION] = AppUtils.getVersionCode()
        map[HttpConfig.Data.PACKAGE_NAME] = AppUtils.getPackageName()
        map[HttpConfig.Data.SCREEN_SIZE] = DeviceInfo.display.x.toString() + "|" + DeviceInfo.display.y
        map[HttpConfig.Data.DEVICE_NAME] = DeviceInfo.deviceName
        map[HttpConfig.Data.ANDROID_ID] = DeviceInfo.androidID
        map[HttpConfig.Data.SSID] = AndroidUtil.getSsid()
        map[HttpConfig.Data.MAC] = AndroidUtil.getMac()
        val location = DeviceInfo.location
        map[HttpConfig.Data.LATITUDE] = location.latitude
        map[HttpConfig.Data.LONGITUDE] = location.longitude
        // The first call with nothing stored creates a random UUID and saves it. Later calls reuse
        // it while the stored value stays.
        var cuid = SharedUtil.getInstance().getShaString(Code.ShaKey.UUID, "")
        if (DataUtil.isEmpty(cuid)) {
            cuid = UUID.randomUUID().toString()
            SharedUtil.getInstance().saveShaString(Code.ShaKey.UUID, cuid)
        }
        map[HttpConfig.Data.CUID] = cuid
        Jlog.json(Gson().toJson(map))
        return map
    }

    /**
     * If the sorted map yields a=1 then b=2, the string becomes "a=1&b=2" followed by appKey
     * before hashing.
     */
    fun getSign(map: HashMap<Any, Any>): String {
        val sortedMap = MapUtil.sortMapByKey(map)
        val builder = StringBuilder("")
        for ((key, value) in sortedMap!!) {
            builder.append(key)
            builder.append("=$value&")
        }
        // Drops the trailing "&". An empty map leaves the builder empty, so this call gets index
        // -1 and throws, which means callers must pass at least one entry.
        builder.deleteCharAt(builder.length - 1)//删除末尾&
        builder.append(AppInfo.appKey)
        return EncryptUtil.md5(builder.toString())!!
    }

    /**
     * The sign argument is passed to encrypt3DESCBC together with iv.
     */
    fun getDataExtraSign(iv: String, sign: String, map: Map<*, *>?): String {
        val map = getData(map)
        return DESUtil.encrypt3DESCBC(Gson().toJson(map), iv, sign)

    }

    fun getData(iv: String, sign: String, data: String): String {
        return DESUtil.encrypt3DESCBC(data, iv, sign)
    }
}
