package com.fenneto.okhttp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last reply of each cached request, keyed by its name (the request URL).
 */
public class CacheUtils {

    private static CacheUtils instance;
    private final SharedPreferences preferences;

    private CacheUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("okhttp_cache", Context.MODE_PRIVATE);
    }

    public static synchronized CacheUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CacheUtils(context);
        }
        return instance;
    }

    /**
     * Null when nothing is stored under the name.
     */
    public String getCacheToLocalJson(String name) {
        return name == null ? null : preferences.getString(name, null);
    }

    public void setCacheToLocalJson(String name, String json) {
        preferences.edit().putString(name, json).apply();
    }
}
