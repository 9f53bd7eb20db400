/*
 * Holds string constants in nested singleton objects: Wx app credentials, key names for metadata
 * values, keys for values saved through SharedUtil, and keys for bundle extras. Callers read them
 * by path, such as Code.ShaKey.UUID, which ServiceInfo uses to store the persistent client id.
 */
package com.oblalio.ziwansports.config

object Code {
    object Wx {
        val APP_ID = "YOUR_WX_APP_ID"
        val SECRET = "YOUR_WX_SECRET"
    }

    object MetaData {
        //MetaData里的key
        val APP_ID = "APP_ID" //游戏id
        val ZW_CHANNEL = "ZW_CHANNEL" //渠道id
        val APP_KEY = "APP_KEY" //渠道的AppKey
        val UM_KEY = "UM_KEY" //umeng统计id
    }

    object ShaKey {
        //用户信息
        val USER_INFO = "user_info"
        val IGNORE_VERSION = "ignore_version"
        val UUID = "uuid"
        val FIRST_START = "first_start"
        val NEED_LOGIN = "need_login"
        val RECEIVE_INFO = "receive_info"
        val RECEIVE_BUT = "receive_but_visibility"
        val PROTOCOL_START_DIALOG = "protocol_start_dialog"
        val OPEN_SIGN = "open_sign"
        val RANDOM_GOLD = "random_gold" //上次随机到的金额

    }

    object BundleKey {
        val IS_LOGIN = "is_login"
        val WEB_TITLE = "web_title"
        val WEB_URL = "web_url"
        val WEB_FULL = "web_full"
    }
}
