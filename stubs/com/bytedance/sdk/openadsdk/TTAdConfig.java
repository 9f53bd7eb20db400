// Stand-in for the CSJ ad SDK, which no registry serves: the SDK configuration built at init.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    // The stand-in registers with no ad server, shows no landing pages and downloads nothing, so
    // none of the options changes what it does.
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder useTextureView(boolean use) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }

        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
