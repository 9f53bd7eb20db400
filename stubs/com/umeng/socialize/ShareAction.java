// Stand-in for the Umeng share SDK, which no registry serves: a share to WeChat or QQ. It reports
// onStart, then onResult, or onError when the platform's app is not installed, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        boolean installed = UMShareAPI.get(activity).isInstall(activity, platform);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart(platform));
        main.post(() -> {
            if (installed) listener.onResult(platform);
            else listener.onError(platform, new IllegalStateException(UMShareAPI.packageOf(platform) + " is not installed"));
        });
    }
}
