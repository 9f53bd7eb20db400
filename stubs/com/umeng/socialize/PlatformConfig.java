// Stand-in for the Umeng share SDK, which no registry serves: the app ids the app holds at WeChat
// and QQ; a user's openid is per app, so UMShareAPI derives it from these.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId = "";
    static String qqId = "";

    public static void setWeixin(String appId, String secret) {
        weixinId = appId;
    }

    public static void setQQZone(String appId, String appKey) {
        qqId = appId;
    }
}
