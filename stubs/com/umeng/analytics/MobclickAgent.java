// Stand-in for the Umeng analytics SDK, which no registry serves: it collects and sends no
// statistics, so its settings change nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
