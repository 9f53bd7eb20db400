// Stand-in for the GDT ad SDK, which no registry serves: one loaded native express ad, a view
// showing the stand-in ad box.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.StandInAds;

public class NativeExpressADView extends FrameLayout {
    /** A picture-and-text ad: not a video (2). */
    private static final int PATTERN_IMAGE_TEXT = 1;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(StandInAds.adView(context, posId));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return () -> PATTERN_IMAGE_TEXT;
    }

    public void render() {
        StandInAds.MAIN.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    // No video: no media events and nothing to preload.
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void preloadVideo() {
    }
}
