/*
 * Checks the Me, videos and welfare tabs of MainActivity, the in-app WebActivity and the reward
 * DialogActivity, each test starting its own server and a freshly launched main screen. tab()
 * switches tabs through the bottom buttons and returns the fragment in front. tap() waits after
 * each tap so that the app's double-tap guard is passed, and drag and touch build swipe gestures
 * from MotionEvents. Where a reply must arrive late, a test holds the server's monitor with
 * synchronized(server), which, as the test comments state, keeps that reply back until the block
 * ends. Through UserInfo and the clipboard, tests change shared app state directly and then read
 * it back through the views.
 */
package com.oblalio.ziwansports.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblalio.base.status.LoadStatus;
import com.oblalio.ziwansports.application.AppContext;
import com.oblalio.ziwansports.bean.LoginPhoneBean;
import com.oblalio.ziwansports.bean.ReceiveBean;
import com.oblalio.ziwansports.http.HttpCallBack;
import com.oblalio.ziwansports.info.UserInfo;
import com.oblalio.ziwansports.ui.body.activity.BodyActivity;
import com.oblalio.ziwansports.ui.countRecording.activity.RecordingActivity;
import com.oblalio.ziwansports.ui.dialog.activity.DialogActivity;
import com.oblalio.ziwansports.ui.guide.model.Ui;
import com.oblalio.ziwansports.ui.login.type.activity.TypeActivity;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;
import com.oblalio.ziwansports.ui.main.adapter.LookAdapter;
import com.oblalio.ziwansports.ui.main.fragment.GoFragment;
import com.oblalio.ziwansports.ui.main.fragment.LookFragment;
import com.oblalio.ziwansports.ui.main.fragment.MyFragment;
import com.oblalio.ziwansports.ui.main.fragment.WelfareFragment;
import com.oblalio.ziwansports.ui.setting.activity.SettingActivity;
import com.oblalio.ziwansports.ui.web.activity.WebActivity;
import com.oblalio.ziwansports.utils.DialogUtil;
import com.oblalio.ziwansports.weight.web.js.H5JsInterface;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The Me, videos and welfare tabs of the main screen, the in-app web page and the reward dialog activity. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * A new server for every test, stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Launched in setUp after the server, so every test starts on a fresh main screen.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        main = AppDriver.launchMain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void meTabShowsTheAccountCardAndBalances() {
        // The stored user is changed, then saved back, because the tab reads it through UserInfo.
        LoginPhoneBean user = UserInfo.INSTANCE.getUserInfo();
        user.setBalance_coin("77");
        UserInfo.INSTANCE.setUserInfo(user);
        View my = tab(R.id.rb5, MyFragment.class).getView();
        // The balance comes from login_info's reply, so the 77 just stored must be replaced by 0.
        AppDriver.runUntil(() -> text(my, R.id.gold).equals("0"));   // login_info's balance, not the stored one
        assertEquals("0.00", text(my, R.id.money));
        assertEquals(user.getUser_nick(), text(my, R.id.registered_title));
        assertEquals("登录", text(my, R.id.registered_msg));
        // An account that still needs login gets the login prompt instead of the user card.
        assertEquals(View.GONE, my.findViewById(R.id.login_user).getVisibility());
        AppDriver.runUntil(() -> my.findViewById(R.id.ad_relative).getVisibility() == View.VISIBLE);

        // Stopping the server below makes login_info fail, and the tab then falls back to the
        // stored balances.
        user.setNeed_login(false);   // a logged-in account; login_info now fails: the stored balances stay
        user.setBalance_coin("1234");
        user.setBalance_money("0.12");
        UserInfo.INSTANCE.setUserInfo(user);
        server.stop();
        // Leaving the tab and returning makes it load again, now with the server stopped.
        tab(R.id.rb1, GoFragment.class);
        tab(R.id.rb5, MyFragment.class);
        AppDriver.runUntil(() -> text(my, R.id.gold).equals("1234"));
        assertEquals("0.12", text(my, R.id.money));
        assertEquals(View.VISIBLE, my.findViewById(R.id.login_user).getVisibility());
        assertEquals(user.getUser_nick(), text(my, R.id.user_name));
        assertEquals(user.getUser_id(), text(my, R.id.user_id));

        // As the test comment says, this signs the user out. The tab then shows placeholders and
        // sends gold taps to login.
        UserInfo.INSTANCE.isToLogin(false);   // signed out
        tab(R.id.rb1, GoFragment.class);
        tab(R.id.rb5, MyFragment.class);
        assertEquals("点击登录", text(my, R.id.registered_title));
        assertEquals("-  -", text(my, R.id.gold));
        tap(my.findViewById(R.id.gold_linear));
        assertStarted(TypeActivity.class);
    }

    @Test
    public void meTabCopiesAndOpensItsPages() {
        View my = tab(R.id.rb5, MyFragment.class).getView();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(my.findViewById(R.id.qq_group));
        // The copied text is the group number the app hard-codes.
        assertEquals("1234567890", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", AppDriver.toast());
        tap(my.findViewById(R.id.copy));
        assertEquals(UserInfo.INSTANCE.getUserId(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Cleared so that only feedback's own copy of the user id can match.
        clip.setText("");
        tap(my.findViewById(R.id.feedback));
        assertEquals(UserInfo.INSTANCE.getUserId(), clip.getPrimaryClip().getItemAt(0).getText().toString());

        tap(my.findViewById(R.id.setting_linear));
        assertStarted(SettingActivity.class);
        tap(my.findViewById(R.id.step_old));
        assertStarted(RecordingActivity.class);
        tap(my.findViewById(R.id.body_data));
        assertStarted(BodyActivity.class);
        Ui ui = AppContext.Companion.getGuideBean().getUi();
        tap(my.findViewById(R.id.look_details));
        // Each of these three buttons opens the URL configured for it in the guide data's ui
        // section.
        assertEquals(ui.getUser_share().getUrl(), assertStarted(WebActivity.class).getStringExtra("web_url"));
        tap(my.findViewById(R.id.gold_linear));
        assertEquals(ui.getUser_coinrecord().getUrl(), assertStarted(WebActivity.class).getStringExtra("web_url"));
        tap(my.findViewById(R.id.money_relative));
        assertEquals(ui.getUser_cash().getUrl(), assertStarted(WebActivity.class).getStringExtra("web_url"));
    }

    @Test
    public void shareButtonsShareOrTellWhatIsMissing() {
        View my = tab(R.id.rb5, MyFragment.class).getView();
        // The share apps are not installed yet. The tap only shows a toast and leaves no dialog
        // showing.
        tap(my.findViewById(R.id.share_wx_friend));
        assertEquals("请先安装微信", AppDriver.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(my.findViewById(R.id.share_qq));
        assertEquals("请先安装QQ", AppDriver.toast());

        // Registers both packages with the shadow package manager, so the share buttons find them.
        for (String app : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        for (int id : new int[] {R.id.share_wx_group, R.id.share_wx_circle, R.id.share_qq}) {
            // A run time of 0 lets the test catch the loading spinner before the share completes.
            tap(my.findViewById(id), 0);
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            AppDriver.runUntil(() -> !spinner.isShowing());
            assertEquals("分享成功", AppDriver.toast());
        }
        long open = showingDialogs();
        // Real time, not looper time: the double-tap guard counts 500 ms of real time, and 510 ms
        // pass it.
        sleep(510);
        // Clicking directly skips tap's waiting, so both clicks land within the guard and the
        // second is ignored.
        my.findViewById(R.id.share_wx_friend).performClick();   // a double tap shares once, with one spinner
        my.findViewById(R.id.share_wx_friend).performClick();
        AppDriver.run(200);
        assertEquals(open, showingDialogs());

        // Second share while the first still loads; the first spinner must not stay behind.
        tap(my.findViewById(R.id.share_wx_group), 0);   // a second share while the first loads: no spinner stays
        Dialog first = ShadowDialog.getLatestDialog();
        tap(my.findViewById(R.id.share_qq), 0);
        AppDriver.runUntil(() -> showingDialogs() <= open);
        AppDriver.run(500);
        assertFalse(first.isShowing());
        assertEquals(open, showingDialogs());
    }

    @Test
    public void videosTabPagesThroughTheList() {
        LookFragment look = tab(R.id.rb3, LookFragment.class);
        RecyclerView list = look.getView().findViewById(R.id.recycler);
        LookAdapter adapter = (LookAdapter) list.getAdapter();
        SwipeRefreshLayout swipe = look.getView().findViewById(R.id.comm_swipe);
        AppDriver.runUntil(() -> !swipe.isRefreshing());
        // A two-column grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Ten items of page 1 plus one footer row.
        assertEquals(10 + 1, adapter.getItemCount());   // page 1 and the footer
        assertEquals("56", bound(list, 0, R.id.zan));
        // 12345 likes show as 1.2万, and 123456 plays further down show as 12万.
        assertEquals("1.2万", bound(list, 1, R.id.zan));   // 12345
        assertEquals("1024", bound(list, 5, R.id.zan));
        assertEquals("12万", bound(list, 3, R.id.play_size));   // 123456

        // A drag up and then a press toward the end while page 2 is held back, so a further page
        // request can be made while one is pending.
        synchronized (server) {   // page 2 held back while the list is dragged to its end again
            scrollToEnd(list);
            drag(list, 0.4f, 0.6f);
            touch(list, 0.8f, 0.1f);
        }
        // Real time for the held-back reply to be served after whatever the drags requested.
        sleep(1000);   // its reply comes in behind anything the drag asked for
        // Page 2 adds 2 items, giving 12 plus the footer.
        AppDriver.runUntil(() -> adapter.getItemCount() == 12 + 1);
        AppDriver.run(500);
        // The wait shows that no duplicate page arrived.
        assertEquals(12 + 1, adapter.getItemCount());
        // The list reports it has everything, since 2 items is fewer than a page of 10.
        assertEquals(LoadStatus.ALLDATA, adapter.getLoadStatusFn());   // 2 of 10: the last page
        scrollToEnd(list);
        AppDriver.run(300);
        // Scrolling to the end again requests nothing more.
        assertEquals(12 + 1, adapter.getItemCount());
        View footer = list.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("已到达底部", text(footer, R.id.foot_prompt));

        list.scrollToPosition(0);
        AppDriver.run(100);
        pullDown(swipe);   // refresh: page 1 again
        // The listener is called directly because the spinner's animation, which would normally
        // call it, never finishes here.
        refreshListener(swipe).onRefresh();   // what the spinner's animation, which is never drawn here, calls at its end
        AppDriver.runUntil(() -> adapter.getItemCount() == 10 + 1 && !swipe.isRefreshing());
        // After the refresh, the list holds page 1 again and shows the load-ended state.
        assertEquals(LoadStatus.LOADEND, adapter.getLoadStatusFn());
    }

    /** Replies that come after their tab's view or the stored user is gone are taken quietly. */
    @Test
    public void repliesAfterTheViewOrUserIsGoneAreQuiet() {
        List<Throwable> errors = new ArrayList<>();
        // Rx errors are collected instead of crashing, so the final assert can show that none
        // occurred.
        RxJavaPlugins.setErrorHandler(errors::add);
        View my;
        synchronized (server) {   // login_info held back while the stored user goes
            my = tab(R.id.rb5, MyFragment.class).getView();
            // Clears the stored user while login_info's reply is held back.
            UserInfo.INSTANCE.setUserInfo(null);
        }
        // The late reply is still shown.
        AppDriver.runUntil(() -> text(my, R.id.gold).equals("0"));
        synchronized (server) {   // video_list held back while the videos tab goes
            LookFragment look = tab(R.id.rb3, LookFragment.class);
            // Removes the videos tab at once, while its list reply is pending.
            main.getSupportFragmentManager().beginTransaction().remove(look).commitNow();
        }
        AppDriver.run(500);
        // The late replies raised no Rx errors.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void welfareTabPageOpensAWebWindowAndGetsItsResult() {
        Fragment welfare = tab(R.id.rb2, WelfareFragment.class);
        WebView page = welfare.getView().findViewById(R.id.web_view);
        String url = AppContext.Companion.getGuideBean().getNav2().getUrl();
        // The first show loads the nav2 URL from the guide data.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        tab(R.id.rb3, LookFragment.class);
        tab(R.id.rb2, WelfareFragment.class);
        // Showing the tab again calls h5webActive in the page rather than reloading it.
        assertEquals("javascript:h5webActive()", shadowOf(page).getLastLoadedUrl());

        H5JsInterface js = (H5JsInterface) shadowOf(page).getJavascriptInterface("JSNATIVE");
        // openWin with a callback starts WebActivity for a result, then reports back through that
        // callback.
        js.openWin("{\"url\":\"" + url + "\",\"callback\":\"onWin\"}");
        AppDriver.run(100);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // create() alone is enough for the URL load to be checked before the later lifecycle
        // steps.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, started.intent).create();
        WebActivity web = controller.get();
        WebView webPage = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webPage).getLastLoadedUrl());
        controller.start().postCreate(null).resume().visible();
        // Resuming calls h5webActive in the new window's page.
        assertEquals("javascript:h5webActive()", shadowOf(webPage).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_relative).getVisibility());
        shadowOf(webPage).getWebChromeClient().onReceivedTitle(webPage, "福利");
        // The page's title goes into the window's title bar.
        assertEquals("福利", text(web.getWindow().getDecorView(), R.id.title));

        web.onBackPressed();
        // Back finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        AppDriver.run(100);
        // The result reaches the page as a call to the named callback with the request code and 0.
        assertEquals("javascript:onWin(" + started.requestCode + ",0)", shadowOf(page).getLastLoadedUrl());

        // The rb4 tab is a separate WelfareFragment with its own page, loaded from nav4.
        Fragment task = tab(R.id.rb4, WelfareFragment.class);   // the other web tab, with its own page
        String taskUrl = AppContext.Companion.getGuideBean().getNav4().getUrl();
        assertEquals(taskUrl, shadowOf((WebView) task.getView().findViewById(R.id.web_view)).getLastLoadedUrl());

        // full:true opens the window without its title bar.
        js.openWin("{\"url\":\"" + url + "\",\"full\":true}");
        AppDriver.run(100);
        Activity full = AppDriver.next(WebActivity.class);
        assertEquals(View.GONE, full.findViewById(R.id.title_relative).getVisibility());
    }

    /**
     * The reward activity, started as the walk tab's claim started it before GoldDialog took its
     * place (its extras are that claim's), and the result handed back to the walk tab.
     */
    @Test
    public void dialogActivityShowsTheRewardDoublesItAndReturnsTheNumber() {
        ReceiveBean[] claim = {null};
        // Claims gold bubble 1 on the server, so the extras below carry a real log id and coin
        // count.
        DialogUtil.INSTANCE.receive(0, 1, 0, 0, new HttpCallBack<ReceiveBean>() {   // claims gold bubble 1
            public void onSuccess(ReceiveBean t) { claim[0] = t; }
            public void onFailure(String error) { }
            public void onCompleted() { }
        });
        AppDriver.runUntil(() -> claim[0] != null);
        int coin = claim[0].getTask_coin();
        Intent intent = new Intent(main, DialogActivity.class).putExtra("size", String.valueOf(coin)).putExtra("double", 2)
                .putExtra("id", 1).putExtra("number", 1).putExtra("log_id", String.valueOf(claim[0].getLog_id()))
                .putExtra("task_double", String.valueOf(claim[0].getTask_double()));
        // Starting it from the GoFragment sends the result back to that tab.
        tab(R.id.rb1, GoFragment.class).startActivityForResult(intent, 7);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // setup() takes the activity through create, start, resume and visible.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, started.intent).setup().get();
        View root = dialog.getWindow().getDecorView();
        assertEquals("恭喜获得" + coin + "金币", text(root, R.id.size));
        AppDriver.runUntil(() -> text(root, R.id.gold).equals(String.valueOf(coin)));
        assertTrue(text(root, R.id.money).startsWith("≈0.0"));
        AppDriver.runUntil(() -> root.findViewById(R.id.ad_bg).getVisibility() == View.VISIBLE);   // the banner
        // Close stays hidden while the countdown runs.
        assertEquals(View.GONE, root.findViewById(R.id.dialog_close).getVisibility());   // counting down
        AppDriver.runUntil(() -> root.findViewById(R.id.dialog_close).getVisibility() == View.VISIBLE);

        tap(root.findViewById(R.id.but_double));   // the reward video, then task_report doubles the claim
        // Once the double is done, its button is hidden.
        AppDriver.runUntil(() -> root.findViewById(R.id.but_double).getVisibility() == View.GONE);
        tap(root.findViewById(R.id.dialog_close));
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The result gives back the number extra that was passed in, here 1.
        assertEquals(1, shadowOf(dialog).getResultIntent().getIntExtra("number", 0));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());

        View my = tab(R.id.rb5, MyFragment.class).getView();
        // The Me tab shows the doubled claim. For example, a 20-coin claim makes the balance 40.
        AppDriver.runUntil(() -> text(my, R.id.gold).equals(String.valueOf(coin * 2)));
    }

    private <T extends Fragment> T tab(int button, Class<T> type) {
        main.findViewById(button).performClick();
        // Gives the tab switch time to show its fragment.
        AppDriver.run(200);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tabs that have been visited stay in the manager but hidden, so the visible one of
            // the type is the one in front.
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        // No visible fragment of the type means the tab switch failed.
        throw new AssertionError("no " + type.getSimpleName() + " in front");
    }

    /** A tap after the app's double-tap guard (500 ms of real time) has passed. */
    private static void tap(View view) {
        // 100 is the time run after the tap. As the method comment says, the tap comes once the
        // guard has passed.
        tap(view, 100);
    }

    private static void tap(View view, long run) {
        assertTrue(AppDriver.tap(view));
        AppDriver.run(run);
    }

    private static Intent assertStarted(Class<? extends Activity> type) {
        // If nothing was started, the intent is null and the next line fails the test.
        Intent intent = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static long showingDialogs() {
        // Dialogs that have been shown and are still showing.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    private static String bound(RecyclerView list, int position, int id) {
        // Creates and binds a holder of view type 0 to read a position's text without scrolling
        // the list to it.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }

    /** Drags up a little, then down until the last item comes wholly into view or a page is asked for. */
    private static void scrollToEnd(RecyclerView list) {
        LookAdapter adapter = (LookAdapter) list.getAdapter();
        GridLayoutManager layout = (GridLayoutManager) list.getLayoutManager();
        // count is taken before dragging, so a page arriving shows up as a changed item count.
        int count = adapter.getItemCount(), n = 0;
        // A small drag up first.
        drag(list, 0.4f, 0.6f);
        do {
            // Drags down until the last item is fully in view, a page arrives, loading starts, or
            // ten drags have been made.
            drag(list, 0.8f, 0.1f);
        } while (layout.findLastCompletelyVisibleItemPosition() < count - 1 && adapter.getItemCount() == count
                && adapter.getLoadStatusFn() != LoadStatus.LOADING && ++n < 10);
    }

    private static void pullDown(View view) {
        drag(view, 0.1f, 0.9f);
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) {
        try {
            // Reads SwipeRefreshLayout's private mListener field. If the field is missing, the
            // reflection error turns into an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) listener.get(swipe);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void drag(View view, float from, float to) {
        touch(view, from, to);
        // Lets the app handle the gesture before the next step.
        AppDriver.run(500);
    }

    /** A drag as drag makes it, with the app's looper left for later. */
    private static void touch(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // The gesture runs down the middle of the view, with positions given as fractions of its
        // height. For example, with a height of 1000, from 0.8 to 0.1 moves y from 800 to 100 in
        // ten steps of 70.
        float x = view.getWidth() / 2f, h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 30 ms apart, so the finger reaches the end point at 300 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, h * (from + (to - from) * i / 10), 0));
        }
        // The finger rests before it lifts, so the list stops where it is left, with no fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 530, MotionEvent.ACTION_MOVE, x, h * to, 0));
        // The lift comes at 530 ms, at the same point as the resting move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 530, MotionEvent.ACTION_UP, x, h * to, 0));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than losing it.
            Thread.currentThread().interrupt();
        }
    }
}
