// Stand-in for the Umeng share SDK, which no registry serves: the platforms to sign in with or
// share to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
