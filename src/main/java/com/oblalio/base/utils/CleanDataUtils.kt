/*
 * Sums and deletes the files under the app's internal cache directory. It also covers the external
 * cache directory when external storage is mounted.
 */
package com.oblalio.base.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.Locale

/**
 * 类描述: 缓存大小与清除 (内部缓存和外部缓存目录)
 */
object CleanDataUtils {

    fun getTotalCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // externalCacheDir may be null; folderSize counts that as 0.
            size += folderSize(context.externalCacheDir)
        }
        return formatSize(size)
    }

    fun clearAllCache(context: Context) {
        // Deletes each entry but keeps the cache directory itself; a null listing deletes nothing.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    private fun folderSize(dir: File?): Long {
        // Walks the tree recursively and adds up the lengths of files only.
        return dir?.walk()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
    }

    /**
     * Below 1 KB gives "0K"; otherwise two decimals, e.g. "1.23MB".
     */
    private fun formatSize(size: Long): String {
        var value = size / 1024.0
        if (value < 1) return "0K"
        for (unit in arrayOf("KB", "MB", "GB")) {
            if (value < 1024) return String.format(Locale.US, "%.2f%s", value, unit)
            // Each step divides by 1024, e.g. 1,300,000 bytes is 1269.53 KB, too big for KB, so it
            // shows as 1.24MB.
            value /= 1024
        }
        // Reached only from 1024 GB upward.
        return String.format(Locale.US, "%.2fTB", value)
    }
}
