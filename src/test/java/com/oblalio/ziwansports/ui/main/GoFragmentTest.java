/*
 * Runs the started app under Robolectric, with a BackendServer started for each test, and checks
 * the steps tab: claiming, doubling and refreshing gold bubbles; the step reward button in each
 * reported state; the first-start protocol and new-user gift; the update download and install
 * intent; the progress dial's drawing; and the link buttons. setUp sends RxJava's computation
 * scheduler to one TestScheduler, so the app's timers fire only when tick or triggerActions moves
 * that clock. tearDown stops the step service, restores the default scheduler and stops the
 * server. Helpers find showing dialogs by their text, tap views and wait on the app through
 * AppDriver.
 */
package com.oblalio.ziwansports.ui.main;

import static com.oblalio.ziwansports.ui.service.GetStepCountServiceTest.sample;
import static com.oblalio.ziwansports.ui.service.GetStepCountServiceTest.startStepService;
import static com.oblalio.ziwansports.ui.service.GetStepCountServiceTest.stopStepService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.base.utils.SharedUtil;
import com.oblalio.ziwansports.application.AppContext;
import com.oblalio.ziwansports.info.UserInfo;
import com.oblalio.ziwansports.ui.login.phone.activity.PhoneActivity;
import com.oblalio.ziwansports.ui.login.type.activity.TypeActivity;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;
import com.oblalio.ziwansports.ui.main.fragment.GoFragment;
import com.oblalio.ziwansports.ui.main.model.Random;
import com.oblalio.ziwansports.ui.web.activity.WebActivity;
import com.oblalio.ziwansports.weight.ProgressView;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The steps tab (GoFragment + GoPresenter) in the started app, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoFragmentTest {
    /**
     * Started again for every test in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Virtual clock shared by the scheduler hook and tick. With it in place, time-based Rx work
     * does not run on real time and only moves when the test advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        // The server must be up before any test launches MainActivity, because the app's first
        // requests go to it.
        server = AppDriver.startServer();
        // The app's Rx timers (bubble refresh, dialog countdowns) run on this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Stopped before the server goes, so the step service makes no further calls into a
        // stopped backend.
        stopStepService();
        // A null handler makes RxJavaPlugins return the default computation scheduler again, so
        // the TestScheduler does not leak into later tests.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        server.stop();
    }

    private void tick(long seconds) {
        // Fires every timer action due within the next seconds, in order. For example, tick(2)
        // moves a 3-2-1 countdown from 3 to 1.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Lets the app handle whatever the fired timers posted before the caller's next assertion.
        AppDriver.run(50);
    }

    private static void click(View v) {
        // A tap that AppDriver reports as not taken fails the test here rather than later at a
        // confusing assertion.
        assertTrue(AppDriver.tap(v));
        // Runs the click's posted main-thread work at once, so the caller sees its effect.
        ShadowLooper.idleMainLooper();
    }

    private static String texts(Dialog d) {
        // Gathers the text of the whole dialog window, through its decor view.
        return AppDriver.texts(d.getWindow().getDecorView());
    }

    /** Waits for a showing dialog with this text. */
    private static Dialog dialog(String text) {
        // A one-element array lets the lambda hand its result back, since a lambda cannot assign a
        // local variable.
        Dialog[] found = new Dialog[1];
        AppDriver.runUntil(() -> {
            // Every pass rescans all dialogs ever shown. The last showing dialog whose text
            // contains the wanted text wins, and runUntil repeats the scan until one is found.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && texts(d).contains(text)) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    private static GoFragment tab(MainActivity main) {
        // The fragment in act_main_fl. The cast throws if another tab's fragment is in the
        // container at the time.
        return (GoFragment) main.getSupportFragmentManager().findFragmentById(R.id.act_main_fl);
    }

    /** GoldDialog's 3-2-1 countdown, then its close button, which dismisses it. */
    private void countDownAndClose(Dialog gold) throws InterruptedException {
        TextView time = gold.findViewById(R.id.dialog_time);
        View close = gold.findViewById(R.id.dialog_close);
        // triggerActions runs only actions already due, without moving time. It is repeated
        // because the countdown subscribes on another thread, so its first tick may not be queued
        // yet on the first pass.
        AppDriver.runUntil(() -> {   // the countdown subscribes on an io thread, then its first tick is due at once
            clock.triggerActions();
            return "3".equals(time.getText().toString());
        });
        // The close button stays hidden for the whole countdown.
        assertEquals(View.GONE, close.getVisibility());
        // Two virtual seconds take the countdown from 3 to 1.
        tick(2);
        assertEquals("1", time.getText().toString());
        // The last second ends the countdown, and only then does close appear.
        tick(1);
        assertEquals(View.VISIBLE, close.getVisibility());
        click(close);
        // Closing must dismiss the dialog; callers rely on it being gone.
        assertFalse(gold.isShowing());
    }

    @Test
    public void goldBubblesClaimDoubleAndRefresh() throws Exception {
        MainActivity main = AppDriver.launchMain();
        View bubble = main.findViewById(R.id.bubble_relative1);
        AppDriver.runUntil(() -> bubble.getVisibility() == View.VISIBLE);
        // The third bubble shows a question mark rather than a number.
        assertEquals("?", ((TextView) main.findViewById(R.id.bubble_tv3)).getText().toString());
        // The first bubble's coin count. parseInt throws, failing the test, if the bubble shows
        // anything but a number.
        int coins = Integer.parseInt(((TextView) main.findViewById(R.id.bubble_tv1)).getText().toString());
        click(bubble);
        // The claim dialog names the same amount. For example, 20 on the bubble gives a dialog
        // announcing 20 coins.
        Dialog gold = dialog("恭喜获得" + coins + "金币");
        // Waits for both the banner ad and the money estimate to be filled in.
        AppDriver.runUntil(() -> texts(gold).contains("广告 csj-2001") && texts(gold).contains("元"));
        assertEquals(String.valueOf(coins), ((TextView) gold.findViewById(R.id.gold)).getText().toString());
        click(gold.findViewById(R.id.but_double)); // the reward video plays, then the double is claimed
        dialog("广告 csj-2002");
        AppDriver.runUntil(() -> texts(gold).contains("翻倍成功"));
        // The doubled amount, for example 20 becomes 40.
        assertTrue(texts(gold).contains("恭喜获得" + 2 * coins + "金币"));
        AppDriver.runUntil(() -> ((TextView) gold.findViewById(R.id.gold)).getText().toString().equals(String.valueOf(2 * coins)));
        countDownAndClose(gold);
        // After the close, the claimed bubble is hidden.
        AppDriver.runUntil(() -> bubble.getVisibility() == View.GONE);

        // Claimed already: the server refuses and its message shows.
        click(bubble);
        // getLatestToast is checked first so that AppDriver.toast() is only read once a toast
        // exists.
        AppDriver.runUntil(() -> ShadowToast.getLatestToast() != null && AppDriver.toast().equals("任务不存在或已过期"));

        // Steps walked meanwhile become the fourth bubble at the next refresh, after reftime.
        startStepService();
        // Two step samples 600 apart. The asserts below show that they turn into a 6-coin bubble
        // worth 600 steps.
        sample(100);
        sample(700);
        AppDriver.run(500);
        View fourth = main.findViewById(R.id.bubble_linear4);
        // Before the refresh interval passes, the fourth bubble stays hidden.
        assertEquals(View.GONE, fourth.getVisibility());
        // 300 virtual seconds let the bubble refresh timer fire.
        tick(300);
        AppDriver.runUntil(() -> fourth.getVisibility() == View.VISIBLE);
        assertEquals("6", ((TextView) main.findViewById(R.id.bubble_tv4)).getText().toString());
        click(fourth);
        assertTrue(texts(dialog("恭喜获得6金币")).contains("已兑换600步"));

        // A new round offers the faded first bubble again: it shows in full.
        tab(main).setGoldData(Arrays.asList(new Random(20, 2, 0, true, 7), new Random(30, 2, 0, false, 8), new Random(5, 2, 0, false, 9)));
        // Passing the data straight to the fragment, a bubble that was hidden after its claim
        // shows again.
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // An alpha of exactly 1 means no faded look is carried over from the last round.
        assertEquals(1f, bubble.getAlpha(), 0f);
    }

    @Test
    public void stepRewardFollowsTheReportedState() throws Exception {
        MainActivity main = AppDriver.launchMain();
        GoFragment tab = tab(main);
        TextView button = main.findViewById(R.id.receive_but);
        startStepService();
        sample(0);
        // A guest account's button offers login before any reward.
        AppDriver.runUntil(() -> button.getText().toString().equals("去登陆"));
        click(button); // a guest logs in first
        TypeActivity type = AppDriver.next(TypeActivity.class);
        click(type.findViewById(R.id.login_phone));
        PhoneActivity phone = AppDriver.next(PhoneActivity.class);
        ((EditText) phone.findViewById(R.id.phone)).setText("13800138000");
        click(phone.findViewById(R.id.get_code));
        // The code exists only once the server has issued it, so the test waits for it.
        AppDriver.runUntil(() -> server.lastCode("13800138000") != null);
        ((EditText) phone.findViewById(R.id.edit_code)).setText(server.lastCode("13800138000"));
        click(phone.findViewById(R.id.send));
        // Login is done once the stored user is no longer temporary.
        AppDriver.runUntil(() -> !UserInfo.INSTANCE.isTemporaryUser());
        assertEquals(MainActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());

        sample(0);
        AppDriver.runUntil(() -> button.getText().toString().equals("继续努力")); // state 1: nothing to claim
        // The dialog count is noted so the test can show that tapping the button in state 1 opens
        // nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(button);
        AppDriver.run(500);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Nor does it start an activity.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());

        // Reaching 1000 steps gives a reward that can be claimed at once, which is state 0.
        sample(1000); // state 0: claimed at once
        AppDriver.runUntil(() -> tab.getUploadStepBean().getState() == 0);
        assertEquals("领取金币", button.getText().toString());
        click(button);
        countDownAndClose(dialog("恭喜获得10金币"));

        // At 3000 steps, the 2000-step goal (task 102) comes first and is claimed. The next sample
        // then reports the 3000-step goal, which needs a video (state 2).
        sample(3000); // the 2000 goal, then the 3000 one behind a video (state 2)
        AppDriver.runUntil(() -> tab.getUploadStepBean().getTask_id() == 102);
        click(button);
        countDownAndClose(dialog("恭喜获得20金币"));
        sample(3000);
        AppDriver.runUntil(() -> tab.getUploadStepBean().getState() == 2);
        assertEquals("领取金币", button.getText().toString());
        click(button);
        dialog("广告 csj-2002");
        // After the video, the button returns to the nothing-to-claim label.
        AppDriver.runUntil(() -> button.getText().toString().equals("继续努力"));

        sample(3000);
        // The next goal is task 104.
        AppDriver.runUntil(() -> tab.getUploadStepBean().getTask_id() == 104);
    }

    @Test
    public void firstStartProtocolThenNewUserGiftOnce() throws Exception {
        AppDriver.launchMain();
        Dialog protocol = dialog("用户协议和隐私政策");
        TextView msg = protocol.findViewById(R.id.protocol_msg);
        Spanned text = (Spanned) msg.getText();
        // The message carries two clickable spans, in this order: agreement first, then privacy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(msg);
        assertEquals(AppContext.Companion.getGuideBean().getUi().getAgreement_url(), AppDriver.next(WebActivity.class).getIntent().getStringExtra("web_url"));
        links[1].onClick(msg);
        assertEquals(AppContext.Companion.getGuideBean().getUi().getPrivacy_url(), AppDriver.next(WebActivity.class).getIntent().getStringExtra("web_url"));
        // Refusing leaves the dialog up and only shows a toast.
        click(protocol.findViewById(R.id.protocol_but_no));
        assertTrue(AppDriver.toast().startsWith("请你同意授权"));
        assertTrue(protocol.isShowing());
        click(protocol.findViewById(R.id.protocol_but_yes));
        assertFalse(protocol.isShowing());
        // Agreeing is what brings up the new-user gift.
        Dialog gift = dialog("恭喜！获得新人红包5000金币");
        click(gift.findViewById(R.id.but_exchange));
        Dialog gold = dialog("恭喜获得新手奖励5000金币");
        AppDriver.runUntil(() -> ((TextView) gold.findViewById(R.id.gold)).getText().toString().equals("5000"));
        countDownAndClose(gold);

        // The next start asks no more.
        ShadowDialog.reset();
        AppDriver.launchMain();
        AppDriver.run(2000);
        // The failure message is the dialog's own text, which shows which dialog came back.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(texts(d), d.isShowing());
    }

    @Test
    public void updateDownloadsAndHandsTheFileToTheInstaller() throws Exception {
        // false offers an update that can be closed. The forced case comes later.
        server.offerUpdate(false);
        MainActivity main = AppDriver.launchMain();
        Dialog update = dialog("发现新版本");
        assertTrue(texts(update).contains("修复已知问题"));
        assertEquals(View.VISIBLE, update.findViewById(R.id.dialog_close).getVisibility());
        click(update.findViewById(R.id.dialog_update));
        Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the install intent once the download has finished
        // and started it.
        AppDriver.runUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("100%", ((TextView) update.findViewById(R.id.dialog_progress_tv)).getText().toString());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // A content URI from the app's FileProvider authority, not a file path, with read
        // permission granted below.
        assertEquals("content", install[0].getData().getScheme());
        assertEquals(main.getPackageName() + ".fileprovider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("/app.apk"));
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // No NEW_TASK flag, so the installer runs inside this task.
        assertEquals(0, install[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK); // started for its result, in this task
        // The downloaded package lands in the app's external Downloads directory.
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
        assertTrue(apk.length() > 0);
        // A non-forced update, once closed, lets the first-start dialogs run.
        click(update.findViewById(R.id.dialog_close)); // then the first-start dialogs follow
        dialog("用户协议和隐私政策");

        // A version the user chose to ignore asks nothing, and the first-start dialogs follow.
        SharedUtil.Companion.getInstance(main).saveShaInt("ignore_version", AppContext.Companion.getGuideBean().getUpdate().getVersion());
        ShadowDialog.reset();
        AppDriver.launchMain();
        dialog("用户协议和隐私政策");
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(texts(d).contains("发现新版本"));
        // Cleared so the forced update below is not suppressed.
        SharedUtil.Companion.getInstance(main).saveShaInt("ignore_version", 0);

        server.offerUpdate(true); // a forced update can't be closed, and nothing follows it
        ShadowDialog.reset();
        AppDriver.launchMain();
        Dialog forced = dialog("发现新版本");
        assertEquals(View.GONE, forced.findViewById(R.id.dialog_close).getVisibility());
        // Given time, no protocol dialog appears behind the forced update.
        AppDriver.run(1000);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(texts(d).contains("用户协议"));
    }

    /** The dial drawn after passes at other sizes, a zero one among them, is the one drawn at its own size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real pixels
    public void dialDrawsTheSameAfterMeasuresAtOtherSizes() {
        // Measuring at widths 40, 0 and then 300 must give pixels identical to measuring at 300
        // alone. sameAs compares size and every pixel.
        assertTrue(dial(40, 0, 300).sameAs(dial(300)));
    }

    private static Bitmap dial(int... widths) {
        // The range runs from 0 to 100, and setSize(50) places the value in the middle of it.
        ProgressView view = new ProgressView(AppDriver.app()).setMinSize(0).setMaxSize(100);
        view.setSize(50);
        // Each pass measures exactly, with height three quarters of width. For example, 300 gives
        // 300 by 225, 40 gives 40 by 30, and 0 gives 0 by 0.
        for (int w : widths) view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(w * 3 / 4, View.MeasureSpec.EXACTLY));
        // Only the last measure counts for layout and the bitmap, so dial(40, 0, 300) and
        // dial(300) both draw at 300 by 225.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    @Test
    public void linksOpenTheirPagesAndTheBannerShows() throws Exception {
        MainActivity main = AppDriver.launchMain();
        // Exactly one GoFragment: launching must not add a second steps tab.
        long tabs = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GoFragment).count();
        assertEquals(1, tabs);
        AppDriver.runUntil(() -> AppDriver.texts(main.findViewById(R.id.ad_container)).contains("广告 csj-1002"));
        // ids and pages are parallel arrays. Each button must open a web page whose URL ends with
        // its matching path.
        int[] ids = {R.id.make_money, R.id.invite_friends, R.id.standard_match};
        String[] pages = {"/page/help", "/page/invite", "/page/dbs"};
        for (int i = 0; i < ids.length; i++) {
            click(main.findViewById(ids[i]));
            WebActivity web = AppDriver.next(WebActivity.class);
            assertTrue(web.getIntent().getStringExtra("web_url").endsWith(pages[i]));
        }
    }
}
