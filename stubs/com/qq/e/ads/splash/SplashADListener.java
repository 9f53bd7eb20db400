// Stand-in for the GDT ad SDK, which no registry serves: the events of a splash ad.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADExposure();

    void onADDismissed();

    void onADPresent();

    void onNoAD(AdError error);

    void onADClicked();

    void onADTick(long msLeft);
}
