/*
 * Holds display data for one installed app: its icon, name, version, package name and whether it
 * is a user app. Every field is mutable and starts as null or false.
 */
package com.oblalio.base.bean

import android.graphics.drawable.Drawable

/**
 * 类描述: 获取安装在手机上的应用对象
 */
class AppBean {
    var appIcon: Drawable? = null    //app图标
    var appName: String? = null    //app名称
    var appVersion: String? = null     //app版本
    var packageName: String? = null    //包名
    var isUserApp = false   //true代表属于用户应用

    override fun toString(): String {
        // The icon prints through the Drawable's own toString, not its image. The string fields
        // are quoted, so a missing name prints as 'null'.
        return "AppBean{" +
                "appIcon=" + appIcon +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", packageName='" + packageName + '\'' +
                ", isUserApp=" + isUserApp +
                '}'
    }
}
