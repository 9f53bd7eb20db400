/*
 * Stateless helpers built on Android system services and PackageManager: the clipboard, querying
 * and launching installed apps, phone calls behind a runtime permission, APK installation,
 * manifest metadata, directory listing, Wi-Fi and MAC lookups, and the version code. The
 * app-launching helpers first check the target with isInstall and show a toast instead of starting
 * anything when it is absent. getSsid and getMac take no Context and use BaseApplication's
 * application context or the system network interfaces directly. Most failures become default
 * values such as an empty string, "unknown" or 1 rather than exceptions.
 */
package com.oblalio.base.utils

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.fenneto.loglib.Jlog
import com.fenneto.permissionlib.PermissionCallBack
import com.fenneto.permissionlib.PermissionHelper
import com.fenneto.permissionlib.msg.FailureMsg
import com.oblalio.base.application.BaseApplication
import com.oblalio.base.bean.AppBean
import com.oblalio.base.utils.toast.ShowToast
import java.io.File
import java.net.NetworkInterface
import java.util.ArrayList
import java.util.Collections

object AndroidUtil {

    /**
     * Callback passed to callPhone; it is invoked from the permission request's
     * onPermissionComplete callback.
     */
    interface CallPhoneListener {
        fun onCallBack()
    }

    /**
     * Replaces the system clipboard's primary clip with msg as plain text under a fixed label.
     */
    fun copy(context: Context, msg: String) {
        val clipboardManager: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData: ClipData = ClipData.newPlainText("Label", msg)
        clipboardManager.setPrimaryClip(clipData)
    }

    /**
     * Scans every installed package and compares packageName exactly; an empty name returns false
     * without querying PackageManager. On newer Android versions package visibility rules can hide
     * packages from this list, so false can also mean not visible.
     */
    fun isInstall(mContext: Context, packageName: String?): Boolean {
        if (DataUtil.isEmpty(packageName)) {
            return false
        }
        val pinfo = mContext.packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                if (pinfo[i].packageName == packageName) return true
            }
        }
        return false
    }

    /**
     * Opens a chat with the given account in the messaging app whose package is checked first,
     * through a custom-scheme view Uri built by string concatenation; returns false and shows a
     * toast when that app is missing.
     */
    fun openQQ(mContext: Context, qq: String): Boolean {
        return if (isInstall(mContext, "com.tencent.mobileqq")) {
            val intent = Intent(Intent.ACTION_VIEW)
            //跳转到qq客户端聊天的关键
            intent.data = Uri.parse(
                "mqqwpa://im/chat?chat_type=crm&uin=" + qq
                        + "&version=1&src_type=web&web_src=http://wpa.b.qq.com"
            )
            mContext.startActivity(intent)
            true
        } else {
            ShowToast.getInstance(mContext).show("需要先安装QQ")
            false
        }
    }

    /**
     * 拨打电话
     * @param mActivity
     * @param permissionCode
     * @param phone
     * @param phoneListener
     */
    fun callPhone(mActivity: Activity, permissionCode: Int, phone: String,phoneListener:CallPhoneListener) {
        // Requests CALL_PHONE through PermissionHelper: when granted, ACTION_CALL places the call
        // directly; when refused, ACTION_DIAL only opens the dialer with the number filled in,
        // which needs no permission. permissionCode is passed through to identify this request in
        // the callbacks.
        PermissionHelper.getInstance(mActivity).setPermissions(Manifest.permission.CALL_PHONE)
            .hasPermission(permissionCode, object : PermissionCallBack {
                override fun onPermissionSuccess(permissionCode: Int) {
                    val intent = Intent(Intent.ACTION_CALL)
                    val data = Uri.parse("tel:$phone")
                    intent.data = data
                    mActivity.startActivity(intent)
                }

                override fun onPermissionFailure(failureMsg: FailureMsg?) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:$phone")
                    intent.data = data
                    mActivity.startActivity(intent)
                }

                override fun onPermissionComplete(permissionCode: Int) {
                    phoneListener.onCallBack()
                }
            })
    }

    /**
     * Starts the messaging app's launcher activity by explicit component; FLAG_ACTIVITY_NEW_TASK
     * lets this start from a non-Activity context. Returns false with a toast when the package is
     * absent.
     */
    fun openWX(mContext: Context): Boolean {
        return if (isInstall(mContext, "com.tencent.mm")) {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            mContext.startActivity(intent)
            true
        } else {
            ShowToast.getInstance(mContext).show(
                "需要先安装微信"
            )
            false
        }
    }

    /**
     * Builds one AppBean per installed application with its icon, label, package, version and
     * user-app flag; a version lookup that throws leaves appVersion unset, but the bean is still
     * added.
     */
    fun getAppInfos(context: Context): List<AppBean> {
        val pm: PackageManager = context.packageManager
        val appInfos = ArrayList<AppBean>()
        pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES).forEach {

            val app = AppBean().apply {
                appIcon = it.loadIcon(pm)
                appName = it.loadLabel(pm).toString()
                packageName = it.packageName
                try {
                    appVersion = pm.getPackageInfo(it.packageName, 0).versionName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                isUserApp = filterApp(it)
            }
            appInfos.add(app)
        }

        return appInfos
    }

    /**
     * True for user apps: an updated system app counts as one, and otherwise any app without
     * FLAG_SYSTEM does. Example: flags with only FLAG_SYSTEM give false; FLAG_SYSTEM plus
     * FLAG_UPDATED_SYSTEM_APP give true.
     */
    private fun filterApp(info: ApplicationInfo): Boolean {
        return if (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
            true
        } else info.flags and ApplicationInfo.FLAG_SYSTEM == 0
    }

    /**
     * 启动App
     * @param activity
     * @param packageName
     */
    fun startApp(activity: Activity, packageName: String?) {
        // An empty name and a package with no launcher entry both end in the same failure toast
        // instead of an exception.
        if (DataUtil.isEmpty(packageName)) {
            ShowToast.getInstance(activity).customizeShow("启动失败，没有找到该应用")
            return
        }
        val pn = activity.packageManager
        val launchIntent = pn.getLaunchIntentForPackage(packageName!!)
        if (launchIntent == null) {
            ShowToast.getInstance(activity).customizeShow("启动失败，没有找到该应用")
            return
        }
        activity.startActivity(launchIntent)
    }

    /**
     * Reads one meta-data value from the app's own manifest; a missing key or an absent metaData
     * bundle yields an empty string, and non-string values such as numbers come back through
     * toString.
     */
    fun getMetaData(mContext: Context, key: String): String {
        val appInfo = mContext.applicationContext.packageManager.getApplicationInfo(mContext.applicationContext.packageName, PackageManager.GET_META_DATA)
        val value = appInfo.metaData?.get(key)
        return if (value != null) {
            value.toString()
        } else {
            ""
        }
    }

    /**
     * 安装apk
     */
    fun installApk(activity: Activity, file: File?, requestCode: Int, fragment: Fragment? = null) {
        if (file == null) return
        // From Android 7.0 a file Uri cannot be handed to another app, so the APK is exposed
        // through the FileProvider whose authority is the package name plus ".fileprovider", which
        // must be declared in the manifest, together with a temporary read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            val apkUri = FileProvider.getUriForFile(
                activity, activity.packageName + ".fileprovider",
                file
            )
            val install = Intent(Intent.ACTION_VIEW)
            // No FLAG_ACTIVITY_NEW_TASK: started for a result, a new task would cancel it at once.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.setDataAndType(apkUri, "application/vnd.android.package-archive")
            // When a fragment is given, it starts the installer so the result with requestCode
            // arrives in the fragment; otherwise the activity receives it.
            if (fragment == null) activity.startActivityForResult(
                install,
                requestCode
            ) else fragment.startActivityForResult(install, requestCode)
        } else {
            // Before 7.0 a plain file Uri is accepted and no grant flag is needed.
            val install = Intent(Intent.ACTION_VIEW)
            install.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
            if (fragment == null) activity.startActivityForResult(
                install,
                requestCode
            ) else fragment.startActivityForResult(install, requestCode)
        }
    }


    /**
     * Returns only the direct regular-file children of the path, skipping subdirectories without
     * recursing; a missing path, a non-directory or an empty folder gives an empty list.
     */
    fun getFile(fileAbsolutePath: String): List<File> {
        val subFile = ArrayList<File>()
        val filePath = File(fileAbsolutePath)
        filePath.listFiles()?.let { files ->
            if (files.isNullOrEmpty()) {
                return subFile
            }
            for (i in files.indices) {
                // 判断是否为文件夹
                if (files[i].isDirectory()) {
                } else {
                    subFile.add(files[i])
                }
            }
        }
        return subFile
    }

    /**
     * Reads the current Wi-Fi connection's SSID through the application context, falling back to
     * "unknown" when there is no connection info or the SSID is empty.
     */
    fun getSsid():String{
        val wifiManager = BaseApplication.getApplication().applicationContext.
            getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectionInfo = wifiManager.connectionInfo
        var ssid = "unknown"
        if(connectionInfo != null && DataUtil.isNotEmpty(connectionInfo.ssid)){
            ssid = connectionInfo.ssid
        }
        return ssid
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats its hardware address as
     * uppercase hex pairs joined by colons; no wlan0, a null address or any exception gives an
     * empty string.
     */
    fun getMac():String{
        try {
            val all:List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (!nif.name.lowercase().equals("wlan0")) continue

                val macBytes: ByteArray = nif.hardwareAddress ?: return ""

                val res1: StringBuilder = java.lang.StringBuilder()
                for (b in macBytes) {
                    // Each byte adds two hex digits and a colon, so bytes 0x0A and 0x1B build
                    // "0A:1B:"; the trailing colon is removed below, leaving "0A:1B".
                    res1.append(String.format("%02X:",b))
                }
                if (res1.length > 0) {
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }
        } catch (e: Exception) {
            Jlog.e(e.message ?: e.toString())
        }
        return ""
    }

    /**
     * Synchronized on the AndroidUtil object; returns the installed versionCode, or 1 when the
     * lookup throws.
     */
    @Synchronized
    fun getVersionCode(context: Context): Int {
        var version = 1
        try {
            version =
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return version
    }
}
