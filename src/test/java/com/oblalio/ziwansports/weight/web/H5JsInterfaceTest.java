/*
 * Robolectric tests of H5JsInterface. setUp selects the welfare tab, takes its WebView, and
 * fetches the object registered on it as JSNATIVE. Each test calls that object directly with JSON
 * strings, the way the page would. The page's replies are read by answer from the last javascript:
 * URL the WebView loaded, which is then reset to about:blank. post wraps requestPost and parses
 * its reply. A local backend serves the requests and is stopped after each test.
 */
package com.oblalio.ziwansports.weight.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblalio.ziwansports.info.UserInfo;
import com.oblalio.ziwansports.ui.body.activity.BodyActivity;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;
import com.oblalio.ziwansports.ui.web.activity.WebActivity;
import com.oblalio.ziwansports.utils.DialogUtil;
import com.oblalio.ziwansports.weight.web.js.H5JsInterface;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** JSNATIVE, called as the welfare tab's page calls it, with its JSON; the page's answers are the javascript: URLs loaded. */
@RunWith(RobolectricTestRunner.class)
public class H5JsInterfaceTest {
    private BackendServer server;
    /**
     * Set in setUp: main is the launched screen, page its welfare WebView, js the object page
     * exposes as JSNATIVE.
     */
    private MainActivity main;
    private WebView page;
    private H5JsInterface js;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        main = AppDriver.launchMain();
        // Shows the welfare tab, whose WebView carries the interface, and gives its fragment time
        // to attach.
        main.findViewById(R.id.rb2).performClick();
        AppDriver.run(200);
        page = main.findViewById(R.id.web_view);
        js = (H5JsInterface) shadowOf(page).getJavascriptInterface("JSNATIVE");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void windowsOpenedByThePageAnswerItWithTheirResults() {
        // healthWin starts BodyActivity for a result; the test builds that activity itself from
        // the captured intent.
        js.healthWin("{\"callback\":\"onHealth\"}");
        AppDriver.run(100);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        BodyActivity body = Robolectric.buildActivity(BodyActivity.class, started.intent).setup().get();
        // Waits until the body data has loaded and filled the sex field before finishing the
        // screen.
        AppDriver.runUntil(() -> text(body.getWindow().getDecorView(), R.id.sex_tv).length() > 0);
        body.finish();
        // The screen finished without setting a result, so the page hears the request code
        // followed by 0.
        shadowOf(main).receiveResult(started.intent, shadowOf(body).getResultCode(), shadowOf(body).getResultIntent());
        assertEquals(started.requestCode + ",0", answer("onHealth"));

        // openWin with a local page opens a WebActivity.
        js.openWin("{\"url\":\"http://127.0.0.1:" + server.port() + "/page/help\"}");
        AppDriver.run(100);
        WebActivity web = AppDriver.next(WebActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        for (WebView bridged : new WebView[] {view, page}) {   // a link to another site opens outside the app, away from JSNATIVE
            String loaded = shadowOf(bridged).getLastLoadedUrl();
            // A return of true means the view does not load the link itself; the unchanged last
            // URL confirms it, and an activity is started with the link as its data.
            assertTrue(shadowOf(bridged).getWebViewClient().shouldOverrideUrlLoading(bridged, link("https://outside.example/x")));
            assertEquals(loaded, shadowOf(bridged).getLastLoadedUrl());
            assertEquals("https://outside.example/x", shadowOf((Activity) bridged.getContext()).getNextStartedActivity().getDataString());
        }
        H5JsInterface inner = (H5JsInterface) shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("JSNATIVE");
        // backWin from the inner page's own interface finishes that WebActivity.
        inner.backWin();
        AppDriver.run(100);
        assertTrue(web.isFinishing());
    }

    @Test
    public void userInfoAndCopy() {
        js.getUserInfo("{\"callback\":\"onUser\"}");
        // The callback receives a JSON object holding user_id and access_token.
        JsonObject user = JsonParser.parseString(answer("onUser")).getAsJsonObject();
        assertEquals(UserInfo.INSTANCE.getUserId(), user.get("user_id").getAsString());
        assertEquals(UserInfo.INSTANCE.getAccessToken(), user.get("access_token").getAsString());

        // copyData puts the data string on the clipboard.
        js.copyData("{\"data\":\"I100001\"}");
        AppDriver.run(100);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("I100001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void requestPostHandsTheServersReplyOrItsFailureToThePage() {
        JsonObject reply = post("login_info", UserInfo.INSTANCE.getAccessToken());
        assertEquals("200", reply.get("code").getAsString());
        // data arrives as a JSON string, so it is parsed a second time.
        JsonObject data = JsonParser.parseString(reply.get("data").getAsString()).getAsJsonObject();
        assertEquals(UserInfo.INSTANCE.getUserId(), data.get("user_id").getAsString());

        reply = post("login_info", "expired");   // the server refuses
        assertEquals("403", reply.get("code").getAsString());
        assertEquals("登录已失效，请重新登录", reply.get("msg").getAsString());

        // With the server stopped, the reply has no code, a state of 0 and a non-empty message,
        // unlike any reply the server gives.
        server.stop();   // no answer at all
        reply = post("login_info", UserInfo.INSTANCE.getAccessToken());
        assertFalse(reply.has("code"));
        assertEquals(0, reply.get("state").getAsInt());
        assertFalse(reply.get("msg").getAsString().isEmpty());
    }

    @Test
    public void shareAndRewardVideoAnswerThePage() {
        PackageInfo wechat = new PackageInfo();
        // Installing this package name lets the share check find the app present.
        wechat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wechat);
        js.shareWin("{\"type\":\"WX_CIRCLE\",\"callback\":\"onShare\"}");
        assertEquals("256,0", answer("onShare"));

        js.videoWin("{\"video_sys_position_id\":2002,\"task_double\":2,\"video_extra\":\"log_id=1\",\"callback\":\"onVideo\"}");
        // The second value, 1, marks the video watched; it is 0 below, where the dialog is closed
        // early.
        assertEquals("260,1", answer("onVideo"));   // watched to the end
        js.showAd("{\"sys_position_id\":2002,\"callback\":\"onAd\"}");
        assertEquals("260,1", answer("onAd"));
        js.videoWin("{\"video_sys_position_id\":2003,\"callback\":\"onGdt\"}");
        // Waits for a showing dialog that is not the progress dialog, which is the one that has
        // progress_msg.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.progress_msg) == null);
        ShadowDialog.getLatestDialog().dismiss();   // the GDT video left before its reward: not earned
        assertEquals("260,0", answer("onGdt"));
    }

    @Test
    public void coinWinShowsTheGoldDialogsAndDoublesTheClaim() {
        // A task_report for task 1 yields task_coin and log_id; the claim is rebuilt from them
        // with SIGN_GOLD so the gold dialog opens.
        JsonObject claim = JsonParser.parseString(post("task_report", UserInfo.INSTANCE.getAccessToken(), ",\"task_id\":1")
                .get("data").getAsString()).getAsJsonObject();
        int coin = claim.get("task_coin").getAsInt();
        claim.addProperty("parent_id", claim.get("log_id").getAsInt());
        claim.addProperty("title", "签到成功，获得" + coin + "金币");
        claim.addProperty("title_index", 6);
        claim.addProperty("note", "明天继续");
        claim.addProperty("winType", "SIGN_GOLD");
        claim.addProperty("callback", "onCoin");
        js.coinWin(claim.toString());
        AppDriver.run(100);
        View gold = DialogUtil.INSTANCE.getDialog().getWindow().getDecorView();
        assertEquals("签到成功，获得" + coin + "金币", text(gold, R.id.title));
        assertEquals("明天继续", text(gold, R.id.note));
        AppDriver.runUntil(() -> text(gold, R.id.gold).equals(String.valueOf(coin)));
        // performClick returns true only when a click listener handled the click.
        assertTrue(gold.findViewById(R.id.but_double).performClick());   // reward video, then task_report doubles it
        AppDriver.runUntil(() -> "翻倍成功".equals(AppDriver.toast()));
        AppDriver.runUntil(() -> gold.findViewById(R.id.dialog_close).getVisibility() == View.VISIBLE);   // after the countdown
        gold.findViewById(R.id.dialog_close).performClick();
        assertEquals("261,1", answer("onCoin"));

        js.coinWin("{\"winType\":\"EXCESS\",\"callback\":\"onExcess\"}");   // the balances
        AppDriver.run(100);
        View excess = DialogUtil.INSTANCE.getDialog().getWindow().getDecorView();
        // After the doubling the balance is coin × 2; the money line divides it by 10000, e.g. 100
        // gold shows as ≈0.01元.
        AppDriver.runUntil(() -> text(excess, R.id.gold).equals(String.valueOf(coin * 2)));
        // Locale.ROOT keeps '.' as the decimal separator.
        assertEquals(String.format(Locale.ROOT, "≈%.2f元", coin * 2 / 10000.0), text(excess, R.id.money));

        // The SPORTS dialog shows the title, uses the note as its button's text, and answers the
        // page when that button closes it.
        js.coinWin("{\"winType\":\"SPORTS\",\"title\":\"今日步数已达标\",\"note\":\"去领取\",\"callback\":\"onSport\"}");
        AppDriver.run(100);
        Dialog sports = DialogUtil.INSTANCE.getDialog();
        assertEquals("今日步数已达标", text(sports.getWindow().getDecorView(), R.id.dialog_title));
        TextView button = sports.findViewById(R.id.dialog_close);
        assertEquals("去领取", button.getText().toString());
        button.performClick();
        assertFalse(sports.isShowing());
        assertEquals("261,1", answer("onSport"));
    }

    @Test
    public void webDialogPickerAndAlarm() {
        String url = "http://127.0.0.1:" + server.port() + "/page/help";
        // openWebDialog shows the url in a WebView inside a dialog.
        js.openWebDialog("{\"url\":\"" + url + "\",\"height\":60,\"width\":80,\"callback\":\"onWeb\"}");
        AppDriver.run(100);
        Dialog web = DialogUtil.INSTANCE.getDialog();
        assertTrue(web.isShowing());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        H5JsInterface inner = (H5JsInterface) shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("JSNATIVE");
        inner.backWin();   // the page's own close button closes its dialog, not the screen under it
        AppDriver.run(100);
        assertFalse(web.isShowing());
        assertFalse(main.isFinishing());

        // The list shows each option's v, and the answer is its k as a JSON string: item 1 shows
        // 八千 and answers "8000步".
        js.setSelect("{\"callback\":\"onPick\",\"title\":\"目标\",\"options\":[{\"k\":\"6000步\",\"v\":\"六千\"},{\"k\":\"8000步\",\"v\":\"八千\"}]}");
        AppDriver.run(100);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("八千", picker.getListView().getAdapter().getItem(1));
        shadowOf(picker).clickOnItem(1);
        assertEquals("\"8000步\"", answer("onPick"));

        js.setAlarm("{\"callback\":\"onAlarm\"}");
        AppDriver.run(100);
        View sign = DialogUtil.INSTANCE.getDialog().getWindow().getDecorView();
        assertEquals("开启签到提醒", text(sign, R.id.dialog_sign_title));
        sign.findViewById(R.id.send_sign).performClick();   // asks for the calendar; refused, the page hears so
        // The permission request shows up as an activity started for a result carrying the
        // requested names.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        String[] asked = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), Arrays.asList(asked));
        // Both results are -1, PERMISSION_DENIED, so the page is answered with 0.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {-1, -1}));
        assertEquals("261,0", answer("onAlarm"));
    }

    /** The page's requestPost of action with data {access_token, more}; returns what its callback got. */
    private JsonObject post(String action, String token, String... more) {
        js.requestPost("{\"action\":\"" + action + "\",\"callback\":\"onPost\",\"data\":{\"access_token\":\"" + token + "\""
                + String.join("", more) + "}}");
        return JsonParser.parseString(answer("onPost")).getAsJsonObject();
    }

    /** Waits for the page's callback to be called and returns its arguments; the next call starts afresh. */
    private String answer(String callback) {
        String start = "javascript:" + callback + "(";
        // String.valueOf turns a missing URL into "null", so the wait keeps polling instead of
        // throwing.
        AppDriver.runUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(start));
        String url = shadowOf(page).getLastLoadedUrl();
        // Reset after reading, so a later call to the same callback is not matched by this old
        // URL.
        page.loadUrl("about:blank");
        // Strips the prefix and the closing parenthesis, e.g. "javascript:onShare(256,0)" becomes
        // "256,0".
        return url.substring(start.length(), url.length() - 1);
    }

    /**
     * A main-frame GET with a user gesture, no redirect and no headers, passed to
     * shouldOverrideUrlLoading as a tapped link would be.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
