/*
 * Shared entry point that hands out HttpRequest builders for a URL, with response caching off
 * unless requested.
 */
package com.fenneto.okhttp;

import android.content.Context;

import com.fenneto.okhttp.type.HttpRequest;
import com.fenneto.okhttp.type.RequestType;

public class OkHttpUtil {

    private static OkHttpUtil instance;
    private static Context mContext;

    public static OkHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        // Replaced on every call, so url() always uses the context from the most recent
        // getInstance.
        mContext = context;
        return instance;
    }

    public RequestType url(String url) {
        return new HttpRequest(mContext, url, false);
    }

    public RequestType url(String url, boolean isCache) {
        return new HttpRequest(mContext, url, isCache);
    }
}
