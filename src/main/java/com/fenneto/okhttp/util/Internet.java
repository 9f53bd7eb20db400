/*
 * Reports connectivity as an InternetBean: true with one fixed message when the active network is
 * connected, false with the other otherwise.
 */
package com.fenneto.okhttp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {

    /**
     * Online when the active network is connected.
     */
    public static InternetBean ifInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline instead of
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return new InternetBean(true, "网络已连接");
        }
        return new InternetBean(false, "网络未连接");
    }
}
