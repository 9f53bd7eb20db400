// Stand-in for the Umeng share SDK, which no registry serves: the screen WeChat reports its results
// to. The stand-ins sign in and share without WeChat, so nothing reports here: it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
