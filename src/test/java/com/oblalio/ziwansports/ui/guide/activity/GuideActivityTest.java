/*
 * Covers the cold start through the guide screen, plus two pieces that start relies on. Each test
 * starts the local server and clears the config in AppContext. A working init stores the config
 * and a guest user, then shows the splash ad before the main screen. A refused init opens the main
 * screen with no config or user stored. The last two tests call HttpUtil with an expired token and
 * expect the server's message in onFailure. They also drive CsjSplash with a stub ad SDK whose
 * late answers must not reach the caller.
 */
package com.oblalio.ziwansports.ui.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack;
import com.oblalio.ziwansports.ad.csj.CsjSplash;
import com.oblalio.ziwansports.application.AppContext;
import com.oblalio.ziwansports.bean.LoginPhoneBean;
import com.oblalio.ziwansports.bean.UserBean;
import com.oblalio.ziwansports.config.HttpConfig;
import com.oblalio.ziwansports.handler.WeakHandler;
import com.oblalio.ziwansports.http.HttpCallBack;
import com.oblalio.ziwansports.http.HttpUtil;
import com.oblalio.ziwansports.info.UserInfo;
import com.oblalio.ziwansports.ui.guide.model.GuideBean;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.xw.bbsj.AppDriver;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The cold start from the launcher: permissions, init, the splash ad, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppContext.Companion.setGuideBean(null); // a fresh process has no config yet
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coldStartStoresConfigAndGuestShowsSplashAdThenMain() throws Exception {
        Activity guide = AppDriver.launch();
        // Waits until the window's texts include the splash ad's label for code id csj-1001, which
        // means the ad is on screen.
        AppDriver.runUntil(() -> AppDriver.texts(guide.getWindow().getDecorView()).contains("广告 csj-1001"));
        GuideBean config = AppContext.Companion.getGuideBean();
        assertEquals("走路", config.getNav1().getTite());
        // The stored config carries the fifth tab's title and a non-empty ad application id.
        assertFalse(config.getAdconfig().get(0).getApplication_id().isEmpty());
        LoginPhoneBean user = UserInfo.INSTANCE.getUserInfo();
        // The stored user is the guest from the init reply: same token as the config, still
        // needing login and not logged in.
        assertEquals(config.getUser().getAccess_token(), user.getAccess_token());
        assertEquals(32, user.getAccess_token().length());
        assertTrue(user.getNeed_login());
        assertEquals(0, user.getLogined());

        // The main screen follows the ad with no tap, and the guide finishes as it hands over.
        AppDriver.next(MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void refusedInitGoesStraightToMain() throws Exception {
        // With init refused, the guide moves on to the main screen and nothing is stored.
        server.failInit(true);
        Activity guide = AppDriver.launch();
        AppDriver.next(MainActivity.class);
        assertTrue(guide.isFinishing());
        assertNull(AppContext.Companion.getGuideBean());
        assertNull(UserInfo.INSTANCE.getUserInfo());
    }

    @Test
    public void nonOkReplyReachesOnFailureWithServerMsg() {
        Map<String, Object> params = new HashMap<>();
        params.put(HttpConfig.UserGold.INSTANCE.getACCESS_TOKEN(), "expired");
        // A single slot is written by whichever callback fires, and runUntil polls it because the
        // reply arrives later on the looper.
        String[] failure = new String[1];
        HttpUtil.INSTANCE.post(HttpConfig.UserGold.INSTANCE.getACTION(), params, UserBean.class, new HttpCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean t) {
                // Writing a marker here makes the final equality fail with a readable value if the
                // call wrongly succeeds.
                failure[0] = "onSuccess";
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onFailure(String error) {
                failure[0] = error;
            }
        });
        AppDriver.runUntil(() -> failure[0] != null);
        // The error string passed on is the server's own message for the expired token.
        assertEquals("登录已失效，请重新登录", failure[0]);
    }

    @Test
    public void splashAdAnsweringAfterItsTimeLimitIsIgnored() {
        // Holds the listener that CsjSplash hands to the SDK, so the test can answer late by hand.
        TTAdNative.SplashAdListener[] sdk = new TTAdNative.SplashAdListener[1];
        // In the stub SDK only loadSplashAd does anything, and it never answers by itself.
        TTAdNative slow = new TTAdNative() {
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) { }
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) { }
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) { }
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) { sdk[0] = listener; }
        };
        int[] errors = new int[1];
        FrameLayout box = new FrameLayout(AppDriver.app());
        new CsjSplash.Builder().setContext(AppDriver.app()).setAdNative(slow).setCodeID("csj-1001").builder()
                .open(box, new View(AppDriver.app()), new AdBaseCallBack() {
                    public void onSuccess() { }
                    public void onRenderSuccess() { }
                    public void onError() { errors[0]++; }
                    public void getRewardVideoAd(TTRewardVideoAd tt, RewardVideoAD gdt) { }
                    public void getWeakHandler(WeakHandler handler) { }
                });
        AppDriver.run(1000);   // the splash's own limit passes first: the caller moves on
        // The splash's own timer reports exactly one error to the caller.
        assertEquals(1, errors[0]);
        sdk[0].onError(40000, "late");
        sdk[0].onTimeout();
        // A late error and a timeout from the SDK after that limit leave the count at 1.
        assertEquals(1, errors[0]);
    }
}
