// Stand-in for the CSJ ad SDK, which no registry serves: init keeps the config, and the ad manager
// hands out an ad service that serves local stand-in ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        if (config == null) throw new IllegalStateException("TTAdSdk.init has not been called");
        return StandInAdNative::new;
    }
}
