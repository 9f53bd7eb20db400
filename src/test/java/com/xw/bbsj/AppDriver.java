package com.xw.bbsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.oblalio.base.utils.OnClickTime;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Test support: the backend stand-in on a free loopback port, with the app's URL settings pointed
 * at it, and a driver that runs the app's main looper while its requests go out on real threads.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts a fresh backend and points the app's service and idiom URLs at it. */
    public static BackendServer startServer() throws Exception {
        // Frames wait for the clock, so the app's endless animations don't drive it forever.
        ShadowChoreographer.setPaused(true);
        // An Rx error that reaches no subscriber is printed here; it doesn't reach the crash
        // handlers, which would end the run.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        BackendServer server = new BackendServer();
        int port = server.start(0);
        System.setProperty("bbsj.service.url", "http://127.0.0.1:" + port + "/action");
        System.setProperty("bbsj.idiom.url", "http://127.0.0.1:" + port + "/get_idiom");
        return server;
    }

    /**
     * Starts the app from its launcher, as the system would, with the permissions it asks for
     * granted; returns the launcher activity (the splash), which goes on to the main screen.
     */
    public static Activity launch() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Cold start through the splash to the main screen. */
    public static MainActivity launchMain() throws Exception {
        launch();
        return next(MainActivity.class);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /**
     * Runs the main looper, 50 ms of the app's clock at a time, until done holds; network replies
     * arrive on real time, so it also waits a little between steps. Fails after 15 s.
     */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app run for the given span of its clock, with its requests answered meanwhile. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(5);
        }
    }

    /** Waits until the app starts an activity, and builds it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * Clicks a view as a user's tap: the app's double-tap guard (OnClickTime) counts real time,
     * so the tap starts it afresh. Returns what performClick does.
     */
    public static boolean tap(View view) {
        try {
            Field last = OnClickTime.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(OnClickTime.INSTANCE, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return view.performClick();
    }

    /** The text of the app's latest toast (its own toast view), or null when none showed. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.oblalio.base.R.id.toast_msg)).getText().toString();
    }

    /** The texts of the visible views under root, one line each. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
