// Stand-in for the GDT ad SDK, which no registry serves: what its stand-in ads share, the main
// thread they call back on and the view they show (a green box saying "广告" and the position id).
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class StandInAds {
    public static final int ERROR_NO_POS_ID = 1;
    public static final long SPLASH_MS = 3000;
    public static final long VIDEO_MS = 3000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    public static TextView adView(Context context, String posId) {
        TextView v = new TextView(context);
        v.setText("广告 " + posId);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF2E8B57);
        return v;
    }

    public static AdError noPosId() {
        return new AdError(ERROR_NO_POS_ID, "no position id");
    }
}
