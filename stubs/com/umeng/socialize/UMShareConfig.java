// Stand-in for the Umeng share SDK, which no registry serves: sign-in options. The stand-in always
// answers with the profile, so the option changes nothing.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
