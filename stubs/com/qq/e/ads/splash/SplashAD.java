// Stand-in for the GDT ad SDK, which no registry serves: a splash ad. With a position id it shows
// the stand-in ad box in the container for SPLASH_MS, ticking each second, and is dismissed when
// the time is over or the skip view is tapped; callbacks come on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.qq.e.comm.util.StandInAds;

public class SplashAD {
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandInAds.MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(StandInAds.noPosId());
                return;
            }
            View ad = StandInAds.adView(activity, posId);
            ad.setOnClickListener(v -> listener.onADClicked());
            container.addView(ad);
            skipView.setOnClickListener(v -> dismiss());
            listener.onADPresent();
            listener.onADExposure();
            tick(StandInAds.SPLASH_MS);
        });
    }

    private void tick(long msLeft) {
        if (dismissed) return;
        if (msLeft <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(msLeft);
        StandInAds.MAIN.postDelayed(() -> tick(msLeft - 1000), 1000);
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        listener.onADDismissed();
    }
}
