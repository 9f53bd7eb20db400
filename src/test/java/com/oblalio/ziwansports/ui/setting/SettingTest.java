/*
 * Robolectric tests of the settings screen, the account screen, phone binding and the calendar
 * sign-in reminders, each run against a fresh local backend. Before each test the class starts the
 * backend, resets the toast capture through LoginTest, and registers CalendarStandIn under the
 * com.android.calendar authority. Calendar reads and writes in the tests and in the app therefore
 * go to CalendarStandIn. Screens are reached by clicking rows with the click and open helpers from
 * LoginTest; settings goes there from the fifth tab. Results are read from views, toasts,
 * UserInfo, the clipboard and calendar queries.
 */
package com.oblalio.ziwansports.ui.setting;

import static com.oblalio.ziwansports.ui.login.LoginTest.click;
import static com.oblalio.ziwansports.ui.login.LoginTest.open;
import static com.xw.bbsj.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.oblalio.ziwansports.application.AppContext;
import com.oblalio.ziwansports.info.UserInfo;
import com.oblalio.ziwansports.ui.login.LoginTest;
import com.oblalio.ziwansports.ui.login.type.activity.TypeActivity;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;
import com.oblalio.ziwansports.ui.setting.activity.SettingActivity;
import com.oblalio.ziwansports.ui.user.activity.UserActivity;
import com.oblalio.ziwansports.ui.user.bing.activity.BindPhoneActivity;
import com.oblalio.ziwansports.ui.web.activity.WebActivity;
import com.oblalio.ziwansports.utils.CalendarReminderUtils;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calendar.CalendarStandIn;
import server.BackendServer;

/** Settings, the account screen, phone binding and the sign-in calendar reminders. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        LoginTest.freshToast();
        // Registered again before every test, so each test starts with CalendarStandIn as the
        // calendar provider.
        Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the fifth tab, then its settings row; open returns the SettingActivity that was
     * started.
     */
    private static SettingActivity settings(MainActivity main) throws Exception {
        click(main.findViewById(R.id.rb5));
        return open(main, R.id.setting_linear, SettingActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowVersionCheckUpdateClearCacheAndAbout() throws Exception {
        MainActivity main = AppDriver.launchMain();
        // Writes 20 KiB into the cache directory, so the cache size shown is not 0K before
        // clearing.
        Files.write(new File(main.getCacheDir(), "pages.bin").toPath(), new byte[20 * 1024]);
        SettingActivity setting = settings(main);
        assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName, text(setting, R.id.version_tv));
        // Checked before clearing, so the 0K shown after the clear is the clear's doing.
        assertNotEquals("0K", text(setting, R.id.cache_tv));

        click(setting.findViewById(R.id.version_linear));
        assertEquals("暂未发现新版本", toast());
        click(setting.findViewById(R.id.cache_linear));
        assertEquals("清除缓存成功", toast());
        assertEquals("0K", text(setting, R.id.cache_tv));
        WebActivity about = open(setting, R.id.about, WebActivity.class);
        // The about row opens a WebActivity whose web_url extra is about_url from the guide
        // config.
        assertEquals(AppContext.Companion.getGuideBean().getUi().getAbout_url(), about.getIntent().getStringExtra("web_url"));
        // A guest's account row opens the account screen.
        open(setting, R.id.user, UserActivity.class);
    }

    @Test
    public void signOutLeavesAFreshGuest() throws Exception {
        AppDriver.launchMain();
        // The guest's id, kept so the test can check that signing out returns to it.
        String guest = UserInfo.INSTANCE.getUserId();
        // Set before signing in, so the test can show that signing out clears it.
        UserInfo.INSTANCE.setSign(true);
        SettingActivity setting = settings(LoginTest.loginByPhone(server, "13900139000"));
        assertNotEquals(guest, UserInfo.INSTANCE.getUserId());

        click(setting.findViewById(R.id.sign_out));
        assertEquals("退出登录成功", toast());
        assertTrue(setting.isFinishing());
        // Waits until the guest's user info has been loaded again after signing out.
        AppDriver.runUntil(() -> UserInfo.INSTANCE.getUserInfo() != null);
        assertEquals(guest, UserInfo.INSTANCE.getUserId());
        assertTrue(UserInfo.INSTANCE.isTemporaryUser());
        assertEquals(0, UserInfo.INSTANCE.getUserInfo().getLogined());
        assertFalse(UserInfo.INSTANCE.isSign());

        // A fresh settings screen built after signing out hides sign_out. Its account row now
        // opens TypeActivity, whereas for the guest in the first test it opened UserActivity.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.sign_out).getVisibility());
        open(again, R.id.user, TypeActivity.class);
    }

    @Test
    public void accountShowsUserCopiesIdBindsWeChatAndTurnsOffSignReminder() throws Exception {
        MainActivity main = AppDriver.launchMain();
        UserInfo.INSTANCE.setSign(true);
        UserInfo.INSTANCE.setRandomGold(30);    // kept apart from the sign flag
        UserActivity user = open(settings(main), R.id.user, UserActivity.class);
        String id = UserInfo.INSTANCE.getUserId();
        assertEquals(UserInfo.INSTANCE.getUserName(), text(user, R.id.user_name));
        assertEquals(id, text(user, R.id.user_id));
        assertEquals("去绑定", text(user, R.id.bind_phone_tv));
        assertEquals("去绑定", text(user, R.id.bind_wx_tv));
        // The avatar loads asynchronously, so the test waits for a drawable.
        AppDriver.runUntil(() -> ((ImageView) user.findViewById(R.id.user_img)).getDrawable() != null);

        // Clicking the id copies it to the clipboard and shows a toast.
        click(user.findViewById(R.id.user_id));
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) user.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        LoginTest.installWeChat();
        click(user.findViewById(R.id.bind_wx_linear));
        // Waits for the binding to finish.
        AppDriver.runUntil(UserInfo.INSTANCE::isBindWx);
        assertEquals("绑定成功", toast());
        // The dialog shown during binding has closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已绑定", text(user, R.id.bind_wx_tv));
        // Binding attaches to the same user; the user id does not change.
        assertEquals(id, UserInfo.INSTANCE.getUserId());

        Switch sign = user.findViewById(R.id.sign_switch);
        // The switch starts checked because the sign flag was set before the screen opened.
        assertTrue(sign.isChecked());
        click(sign);
        AppDriver.runUntil(() -> !UserInfo.INSTANCE.isSign());
        // Turning the reminder off leaves the random gold value untouched.
        assertEquals(30, UserInfo.INSTANCE.getRandomGold());
    }

    @Test
    public void bindPhoneChecksTheNumberAndBinds() throws Exception {
        MainActivity main = AppDriver.launchMain();
        UserActivity user = open(settings(main), R.id.user, UserActivity.class);
        BindPhoneActivity bind = open(user, R.id.bind_phone_linear, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.phone)).setText("1370013700");
        click(bind.findViewById(R.id.get_code));
        AppDriver.run(500);
        assertNull(server.lastCode("1370013700"));

        LoginTest.codeAndSend(server, bind, "13700137000");
        AppDriver.runUntil(bind::isFinishing);
        assertEquals("手机号绑定成功", toast());
        assertTrue(UserInfo.INSTANCE.isBindPhone());
        // The account screen started the bind screen for a result; the result is handed back by
        // hand with bind's code and intent.
        ShadowActivity.IntentForResult started = shadowOf(user).getNextStartedActivityForResult();
        assertNotEquals(-1, started.requestCode);   // started for a result, so the account screen gets it
        shadowOf(user).receiveResult(started.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("已绑定", text(user, R.id.bind_phone_tv));
    }

    /** The bind screen closed before the server's reply: the stored user is bound all the same. */
    @Test
    public void bindPhoneClosedBeforeTheReplyStillBinds() throws Exception {
        AppDriver.launchMain();
        ActivityController<BindPhoneActivity> screen = Robolectric.buildActivity(BindPhoneActivity.class).setup();
        BindPhoneActivity bind = screen.get();
        ((EditText) bind.findViewById(R.id.phone)).setText("13700137000");
        click(bind.findViewById(R.id.get_code));
        AppDriver.runUntil(() -> server.lastCode("13700137000") != null);
        ((EditText) bind.findViewById(R.id.edit_code)).setText(server.lastCode("13700137000"));
        // The tap sends the request, and the screen is paused, stopped and destroyed in that order
        // before the lock is released.
        synchronized (server) {   // the bind reply held back until the screen is gone
            AppDriver.tap(bind.findViewById(R.id.send));
            screen.pause().stop().destroy();
        }
        // The stored user is marked bound even though the screen that asked is gone.
        AppDriver.runUntil(UserInfo.INSTANCE::isBindPhone);
    }

    @Test
    public void signedUserGetsTheWeeksRemindersWhenTheCalendarIsAllowed() throws Exception {
        UserInfo.INSTANCE.setSign(true);
        AppDriver.grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentValues other = new ContentValues();    // a synced account's calendar, not the app's
        other.put("account_name", "someone@example.com");
        other.put("account_type", "com.google");
        Uri calendars = Uri.parse("content://com.android.calendar/calendars");
        // Inserted before launch, so the app finds a calendar that belongs to another account.
        AppDriver.app().getContentResolver().insert(calendars, other);
        MainActivity main = AppDriver.launchMain();
        Uri events = Uri.parse("content://com.android.calendar/events");
        // Waits until eight events exist.
        AppDriver.runUntil(() -> count(main, events) == 8);
        // The app's own calendar has the account type com.xw.bbsj, and all eight events belong to
        // it rather than to the other account.
        try (Cursor own = main.getContentResolver().query(calendars, null, "account_type = ?", new String[]{"com.xw.bbsj"}, null)) {
            assertTrue(own.moveToFirst());
            assertEquals(8, count(main, events, "calendar_id = " + own.getLong(own.getColumnIndexOrThrow("_id"))));
        }
        // Ordered by start time. Index 0 is today at 8:00, a sign-in event, and index 1 is today
        // at 20:00, a welfare event. Each index i from 2 to 7 is i − 1 days ahead at 8:00 with the
        // sign-in title; for example, i = 7 is six days ahead.
        try (Cursor c = main.getContentResolver().query(events, null, null, null, "dtstart")) {
            for (int i = 0; i < 8; i++) {
                c.moveToNext();
                Calendar at = Calendar.getInstance(), day = Calendar.getInstance();
                at.setTimeInMillis(c.getLong(c.getColumnIndexOrThrow("dtstart")));
                day.add(Calendar.DAY_OF_MONTH, Math.max(0, i - 1));
                // %tF formats as year-month-day, so only the dates are compared.
                assertEquals(String.format("%tF", day), String.format("%tF", at));
                assertEquals(i == 1 ? 20 : 8, at.get(Calendar.HOUR_OF_DAY));
                assertEquals(i == 1 ? "【步步赏金】发放福利啦，亿万金币等你拿！！" : "【步步赏金】签到啦，一大波金币等你拿~",
                        c.getString(c.getColumnIndexOrThrow("title")));
            }
        }
        // One reminder per event.
        assertEquals(8, count(main, Uri.parse("content://com.android.calendar/reminders")));
        assertTrue(UserInfo.INSTANCE.isSign());
    }

    @Test
    public void remindersWithoutCalendarPermissionTellSo() throws Exception {
        MainActivity main = AppDriver.launchMain();
        // Calendar permission is not granted in this test, so adding the reminders shows the toast
        // and leaves sign false.
        CalendarReminderUtils.INSTANCE.addCalender(main, null, null);
        AppDriver.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("开启签到失败，权限不足", toast());
        assertFalse(UserInfo.INSTANCE.isSign());

        // The platform refuses a calendar query without the permission by throwing: the same toast.
        Robolectric.setupContentProvider(Refusing.class, "com.android.calendar");
        // The old toast is cleared so the wait below sees only the toast from this second call.
        ShadowToast.reset();
        LoginTest.freshToast();
        CalendarReminderUtils.INSTANCE.addCalender(main, null, null);
        AppDriver.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("开启签到失败，权限不足", toast());
    }

    /**
     * Throws on every query, as the platform does without the permission; all other operations are
     * inherited from CalendarStandIn.
     */
    public static class Refusing extends CalendarStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new SecurityException("Permission Denial: requires android.permission.READ_CALENDAR");
        }
    }

    /**
     * Counts every row at the URI, with no selection.
     */
    private static int count(Context context, Uri uri) {
        return count(context, uri, null);
    }

    private static int count(Context context, Uri uri, String where) {
        // The cursor is closed by try-with-resources once its row count has been read.
        try (Cursor c = context.getContentResolver().query(uri, null, where, null, null)) {
            return c.getCount();
        }
    }
}
