// Stand-in for the Umeng share SDK, which no registry serves: WeChat/QQ sign-in. A platform counts
// as installed when the PackageManager knows its app; the profile is this device's user at that
// platform (openid from the app's platform id and the device's android id), answered on the main
// thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    static String packageOf(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        boolean installed = isInstall(activity, platform);
        main.post(() -> listener.onStart(platform));
        main.post(() -> {
            if (!installed) {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new IllegalStateException(packageOf(platform) + " is not installed"));
                return;
            }
            String appId = platform == SHARE_MEDIA.QQ ? PlatformConfig.qqId : PlatformConfig.weixinId;
            String openid = UUID.nameUUIDFromBytes((appId + ":" + deviceId(activity))
                    .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            Map<String, String> profile = new HashMap<>();
            profile.put("openid", openid);
            profile.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + openid.substring(0, 4));
            profile.put("iconurl", "android.resource://" + activity.getPackageName() + "/"
                    + activity.getApplicationInfo().icon);
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
        });
    }

    /** The device's android id; where it has none, an id made once for this install. */
    private static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) return id;
        SharedPreferences prefs = context.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** The stand-in keeps no sign-in of its own, so there is nothing to revoke. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> listener.onStart(platform));
        main.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>()));
    }

    /** No platform app reports back through activity results here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
