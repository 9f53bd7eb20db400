/*
 * Reads the running app's own name, version code, version name and package name from
 * BaseApplication's application instance, so callers need no Context; failed lookups fall back to
 * defaults instead of throwing.
 */
package com.oblalio.base.utils

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.fenneto.loglib.Jlog
import com.oblalio.base.R
import com.oblalio.base.application.BaseApplication

object AppUtils {

    /**
     * Starts from the app_name string resource and replaces it with the manifest label when the
     * package lookup succeeds; a NameNotFoundException keeps the resource value.
     */
    fun getAppName(): String {
        var appName = BaseApplication.getApplication().getResources().getString(R.string.app_name)
        try {
            val packageManager = BaseApplication.getApplication().getPackageManager()
            val packInfo: PackageInfo = packageManager.getPackageInfo(BaseApplication.getApplication().getPackageName(), 0)
            appName = packInfo.applicationInfo.loadLabel(BaseApplication.getApplication().getPackageManager()).toString()
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return appName
    }

    /**
     * Returns 1 when the app's own package lookup fails, after logging the error.
     */
    fun getVersionCode(): Int {
        try {
            val packageManager: PackageManager = BaseApplication.getApplication().getPackageManager()
            val packageInfo: PackageInfo = packageManager.getPackageInfo(BaseApplication.getApplication().getPackageName(), 0)
            return packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Jlog.w("getApkVersion exception, return 0.0.0. error= " + e.message)
            return 1
        }
    }

    /**
     * Falls back to "v1.0.0" only when the lookup throws NameNotFoundException.
     */
    fun getVersionName(): String {
        try {
            val packageManager: PackageManager = BaseApplication.getApplication().getPackageManager()
            val packageInfo: PackageInfo = packageManager.getPackageInfo(BaseApplication.getApplication().getPackageName(), 0)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Jlog.w("getApkVersion exception, return 0.0.0. error= " + e.message)
        }
        return "v1.0.0"
    }

    fun getPackageName():String{ return BaseApplication.getApplication().getPackageName()}
}
