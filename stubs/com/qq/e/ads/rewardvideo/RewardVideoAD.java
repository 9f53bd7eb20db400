// Stand-in for the GDT ad SDK, which no registry serves: a reward video ad. With a position id it
// loads at once; shown, it plays the stand-in ad box full screen, rewards and closes, calling back
// on the main thread.
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.qq.e.comm.util.StandInAds;
import java.util.Collections;
import java.util.Map;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(StandInAds.noPosId());
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** Plays for VIDEO_MS, then rewards and closes; leaving earlier (back) closes without a reward. */
    public void showAD() {
        Dialog player = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View v = StandInAds.adView(context, posId);
        v.setOnClickListener(x -> listener.onADClick());
        player.setContentView(v);
        Runnable end = () -> {
            listener.onReward();
            listener.onVideoComplete();
            player.dismiss();
        };
        player.setOnShowListener(d -> {
            listener.onADShow();
            listener.onADExpose();
            StandInAds.MAIN.postDelayed(end, StandInAds.VIDEO_MS);
        });
        player.setOnDismissListener(d -> {
            StandInAds.MAIN.removeCallbacks(end);
            listener.onADClose();
        });
        player.show();
    }

    /** Extra data the ad server sent with the ad: none here. */
    public Map<String, String> getExts() {
        return Collections.emptyMap();
    }
}
