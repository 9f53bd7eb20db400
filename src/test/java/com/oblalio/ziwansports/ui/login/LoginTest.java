/*
 * Covers the login paths end to end against the local server. These are the login screen opened
 * from the main screen's fifth tab, phone login with its code request, countdown and wrong-code
 * reply, WeChat login with and without WeChat installed, and the binding mode started by the
 * h5_bind_wx extra. Each test starts the server and clears the app's toast singleton first. The
 * public static helpers take the server or screen as arguments, so they don't depend on this
 * class's fields. Outcomes are checked through toasts, started intents, UserInfo and the step
 * table in the local database.
 */
package com.oblalio.ziwansports.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenneto.sqlitelib.condition.ConditionMsg;
import com.fenneto.sqlitelib.config.TableNexus;
import com.oblalio.base.utils.DateUtil;
import com.oblalio.base.utils.toast.ShowToast;
import com.oblalio.ziwansports.application.AppContext;
import com.oblalio.ziwansports.bean.LoginPhoneBean;
import com.oblalio.ziwansports.db.StepEntity;
import com.oblalio.ziwansports.info.UserInfo;
import com.oblalio.ziwansports.ui.login.phone.activity.PhoneActivity;
import com.oblalio.ziwansports.ui.login.type.activity.TypeActivity;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;
import com.oblalio.ziwansports.ui.web.activity.WebActivity;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Login: the login screen, phone login with its checks, WeChat login and the H5 WeChat binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        freshToast();
    }

    /** The app's toast keeps its first context and drops a repeat within 2 s: start it afresh. */
    public static void freshToast() throws Exception {
        // Reflection sets the private static instance field to null, so the next toast call starts
        // with no instance held.
        Field toast = ShowToast.class.getDeclaredField("instance");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A tap as a user makes it, after the app's double-tap guard has lapsed. */
    public static void click(View view) {
        AppDriver.tap(view);
        // The looper runs 300 ms after the tap, so the work the tap posts has run before the test
        // looks.
        AppDriver.run(300);
    }

    public static void installWeChat() {
        PackageInfo info = new PackageInfo();
        // Registering WeChat's package with the shadow package manager is what lets the app's
        // install check find WeChat.
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(AppDriver.app().getPackageManager()).installPackage(info);
    }

    public static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        click(from.findViewById(id));
        return AppDriver.next(type);
    }

    /** From the main screen's 我的 tab, the way its login card opens the login screen. */
    static TypeActivity loginScreen() throws Exception {
        MainActivity main = AppDriver.launchMain();
        click(main.findViewById(R.id.rb5));
        // registered_user is the login card on that tab.
        return open(main, R.id.registered_user, TypeActivity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Requests the code for phone on this screen (login or bind), types it and sends. */
    public static void codeAndSend(BackendServer server, Activity screen, String phone) throws Exception {
        type(screen, R.id.phone, phone);
        click(screen.findViewById(R.id.get_code));
        // Waits until the server has issued a code for this number, then types that code back.
        AppDriver.runUntil(() -> server.lastCode(phone) != null);
        type(screen, R.id.edit_code, server.lastCode(phone));
        click(screen.findViewById(R.id.send));
    }

    /** Phone login on its own screen; returns the main screen it opens. */
    public static MainActivity loginByPhone(BackendServer server, String phone) throws Exception {
        // PhoneActivity is built directly instead of through the login screen. The caller gets the
        // MainActivity that the login starts.
        codeAndSend(server, Robolectric.buildActivity(PhoneActivity.class).setup().get(), phone);
        return AppDriver.next(MainActivity.class);
    }

    @Test
    public void loginScreenNeedsAgreementOpensLinksAndCloses() throws Exception {
        TypeActivity type = loginScreen();
        // The agreement box starts checked, and this click clears it.
        click(type.findViewById(R.id.checkbox));
        assertFalse(((CheckBox) type.findViewById(R.id.checkbox)).isChecked());
        click(type.findViewById(R.id.login_phone));
        assertEquals("请先同意《服务协议》和《隐私协议》", AppDriver.toast());
        click(type.findViewById(R.id.login_wx));
        // With the box clear, WeChat login also starts no activity.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());

        click(type.findViewById(R.id.service_agreement));
        assertEquals(AppContext.Companion.getGuideBean().getUi().getAgreement_url(),
                shadowOf(AppDriver.app()).getNextStartedActivity().getStringExtra("web_url"));
        WebActivity privacy = open(type, R.id.privacy_agreement, WebActivity.class);
        assertTrue(privacy.getIntent().getStringExtra("web_url").endsWith("/page/privacy"));

        click(type.findViewById(R.id.type_close));
        assertTrue(type.isFinishing());
        // Closing sets RESULT_OK before the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());
    }

    @Test
    public void phoneLoginStoresUserAndTodaysStepsAndOpensMain() throws Exception {
        String phone = "13800138000";
        // Seeds today's walk for this phone on the server so the login can bring 4321 steps into
        // the local step table.
        server.walked(phone, 4321, 2400);
        PhoneActivity screen = open(loginScreen(), R.id.login_phone, PhoneActivity.class);
        TextView getCode = screen.findViewById(R.id.get_code);

        type(screen, R.id.phone, phone.substring(1));
        click(getCode);
        AppDriver.run(500);
        assertNull("a number under 11 characters asks for no code", server.lastCode(phone.substring(1)));

        type(screen, R.id.phone, phone);
        click(getCode);
        AppDriver.runUntil(() -> server.lastCode(phone) != null);
        String code = server.lastCode(phone);
        // Once the code is issued, the success toast shows and focus moves to the code field.
        AppDriver.runUntil(() -> "验证码获取成功".equals(AppDriver.toast()));
        assertTrue(screen.findViewById(R.id.edit_code).hasFocus());
        // The get-code button now shows a countdown, digits followed by "s".
        AppDriver.runUntil(() -> getCode.getText().toString().matches("\\d+s"));
        click(getCode);
        AppDriver.run(500);
        assertEquals("the countdown blocks a second request", code, server.lastCode(phone));

        type(screen, R.id.edit_code, code);
        click(screen.findViewById(R.id.send));
        AppDriver.next(MainActivity.class);
        assertEquals("登录成功", AppDriver.toast());
        assertTrue(screen.isFinishing());
        // A phone login leaves a logged-in user with the phone bound, so toLogin reports false.
        LoginPhoneBean user = UserInfo.INSTANCE.getUserInfo();
        assertEquals(1, user.getLogined());
        assertTrue(user.is_bind_phone());
        assertFalse(UserInfo.INSTANCE.toLogin());

        // The step row appears after the login reply, so the test polls for it.
        AppDriver.runUntil(() -> step(user.getUser_id()) != null);
        assertEquals(4321f, step(user.getUser_id()).getCount(), 0f);
    }

    /**
     * Finds the row for this user and today's short date string, or null when there is none.
     */
    private static StepEntity step(String userId) {
        return AppContext.Companion.getTableDao().getSession(StepEntity.class).where()
                .eq(Arrays.asList(new ConditionMsg("user_id", userId, TableNexus.AND),
                        new ConditionMsg("day", DateUtil.INSTANCE.getStringDateShort(), TableNexus.AND)))
                .operation().query().findFirst();
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        AppDriver.launchMain();
        // The guest's id before the failed login must stay the same afterwards.
        String guest = UserInfo.INSTANCE.getUserId();
        PhoneActivity screen = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        type(screen, R.id.phone, "13800138000");
        // This code was never requested from the server.
        type(screen, R.id.edit_code, "123456");
        click(screen.findViewById(R.id.send));
        // Waits for any toast, since the reply arrives later.
        AppDriver.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", AppDriver.toast());
        assertFalse(screen.isFinishing());
        assertEquals(guest, UserInfo.INSTANCE.getUserId());
    }

    @Test
    public void weChatLoginTellsWhenNotInstalledElseLogsIn() throws Exception {
        TypeActivity type = loginScreen();
        String guest = UserInfo.INSTANCE.getUserId();
        click(type.findViewById(R.id.login_wx));
        // With no WeChat package on the device, the tap shows only this toast.
        assertEquals("请先安装微信", AppDriver.toast());

        installWeChat();
        // Once WeChat is installed, the same tap completes the login and closes the login screen.
        click(type.findViewById(R.id.login_wx));
        AppDriver.runUntil(type::isFinishing);
        assertEquals("微信登录成功", AppDriver.toast());
        LoginPhoneBean user = UserInfo.INSTANCE.getUserInfo();
        // WeChat login switches to a user id other than the guest's.
        assertNotEquals(guest, user.getUser_id());
        assertTrue(user.is_bind_wechat());
        assertTrue(user.getUser_nick().startsWith("微信用户"));
        assertEquals(1, user.getLogined());
    }

    @Test
    public void h5BindModeBindsWeChatToTheCurrentUser() throws Exception {
        AppDriver.launchMain();
        installWeChat();
        String guest = UserInfo.INSTANCE.getUserId();
        Intent intent = new Intent(AppDriver.app(), TypeActivity.class).putExtra("h5_bind_wx", true);
        TypeActivity type = Robolectric.buildActivity(TypeActivity.class, intent).setup().get();
        // In bind mode the phone button is hidden and the WeChat label reads 绑定微信.
        assertEquals(View.GONE, type.findViewById(R.id.login_phone).getVisibility());
        assertEquals("绑定微信", ((TextView) type.findViewById(R.id.login_wx_tv)).getText().toString());

        click(type.findViewById(R.id.login_wx));
        // Polls UserInfo until it reports WeChat as bound.
        AppDriver.runUntil(UserInfo.INSTANCE::isBindWx);
        assertEquals("微信绑定成功", AppDriver.toast());
        // Binding keeps the current user, so the id is still the guest's.
        assertEquals(guest, UserInfo.INSTANCE.getUserId());
    }
}
