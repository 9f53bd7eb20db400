/*
 * Robolectric tests of the step-counter service that the main screen starts, with a local backend
 * and a step-counter sensor added to the shadow SensorManager. startStepService builds the service
 * from the intent the screen started. Each sample then moves the main looper 30 s so the service's
 * round comes due, and feeds a counter total to its listener. Results are read from the step table
 * through rows, from the tab and notification views, and from UploadStepBean and StepEntity events
 * collected by this class's EventBus subscribers. The service is kept in a static field, and
 * tearDown destroys it before unregistering and stopping the server.
 */
package com.oblalio.ziwansports.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.fenneto.sqlitelib.condition.ConditionMsg;
import com.fenneto.sqlitelib.config.TableSort;
import com.fenneto.sqlitelib.impl.TableSessionImpl;
import com.oblalio.base.utils.DateUtil;
import com.oblalio.ziwansports.application.AppContext;
import com.oblalio.ziwansports.bean.UploadStepBean;
import com.oblalio.ziwansports.db.StepEntity;
import com.oblalio.ziwansports.info.UserInfo;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;
import com.oblalio.ziwansports.utils.RunUtils;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import server.BackendServer;

/** Step counting: the tab's GetStepCountService samples the step counter into the DB, the tab, the notification and step_report. */
@RunWith(RobolectricTestRunner.class)
public class GetStepCountServiceTest {
    /**
     * Static so the static helpers can reach it; null whenever no service is running.
     */
    private static ServiceController<GetStepCountService> service;
    private BackendServer server;
    /**
     * Filled by the subscribers below: reports from UploadStepBean events, posted from StepEntity
     * events.
     */
    private final List<UploadStepBean> reports = new ArrayList<>();
    private final List<StepEntity> posted = new ArrayList<>();

    /**
     * EventBus picks a subscriber method by its parameter type, so each on() receives only its own
     * event type.
     */
    @Subscribe
    public void on(UploadStepBean bean) { reports.add(bean); }

    @Subscribe
    public void on(StepEntity entity) { posted.add(entity); }

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Registered before any service is started, so no event from the first sample is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // stopStepService tolerates a null service, so tests that never started it tear down the
        // same way.
        stopStepService();
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private static SensorManager sensors() {
        return (SensorManager) AppDriver.app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Builds the service the tab started, as the system would, on a device with a step counter. */
    public static void startStepService() {
        // Takes the intent the main screen started and checks that it targets this service.
        Intent started = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(GetStepCountService.class.getName(), started.getComponent().getClassName());
        // The sensor is added before create, so the service finds a step counter when it starts.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // Created, then started with flags 0 and start id 1, the order the system uses.
        service = Robolectric.buildService(GetStepCountService.class, started).create().startCommand(0, 1);
    }

    /** Ends it, so it hears no later test's events. */
    public static void stopStepService() {
        if (service != null) service.destroy();
        service = null;
    }

    /** The counter's total since boot, read by the service's next 30 s round. */
    public static void sample(float total) {
        AppDriver.run(200); // pending frames and replies first
        // Moves the clock 30 s so the service's round runs and registers its listener before the
        // reading arrives.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        send(total);
    }

    /** The counter's total, to the listener registered now. */
    private static void send(float total) {
        Sensor counter = sensors().getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // A reading is only sent while the service is listening; with no listener the sample would
        // be lost silently.
        assertTrue(shadowOf(sensors()).getListeners().size() > 0);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).setTimestamp(1).build());
        // Runs the work the listener posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    private static List<StepEntity> rows(String day) {
        TableSessionImpl<StepEntity> session = AppContext.Companion.getTableDao().getSession(StepEntity.class);
        // All rows for the given day, oldest id first, so get(0) is the first row written for it.
        return session.where().sort("id", TableSort.ASCENDING).eq(new ConditionMsg("day", day)).operation().query().findAll();
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void samplesReachTheTabTheNotificationAndTheServer() throws Exception {
        MainActivity main = AppDriver.launchMain();
        startStepService();
        // The service runs in the foreground under notification id 257, which the checks below
        // read.
        assertEquals(257, shadowOf(service.get()).getLastForegroundNotificationId());
        // The first reading of the day is the baseline; the second adds 1250 − 1000 = 250 steps.
        sample(1000);
        sample(1250);
        // Each sample leads to one report, so two samples mean two reports.
        AppDriver.runUntil(() -> reports.size() == 2);
        View tab = main.getWindow().getDecorView();
        assertEquals("250", text(tab, R.id.step_count));
        assertEquals(RunUtils.INSTANCE.getDistanceByStep(250), text(tab, R.id.mileage));
        assertEquals(RunUtils.INSTANCE.getCalorieByStep(250), text(tab, R.id.calories));
        // One growing sample adds only 30 s, which the tab still shows as 00:00.
        assertEquals("00:00", text(tab, R.id.time1) + ":" + text(tab, R.id.time2));
        assertEquals(1, reports.get(1).getState()); // not yet 1000 steps
        assertEquals("去登陆", text(tab, R.id.receive_but)); // a guest

        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's RemoteViews are inflated into a real view tree so their texts can be
        // read.
        View row = shadowOf(nm).getNotification(257).contentView.apply(main, new FrameLayout(main));
        assertEquals("250", text(row, R.id.step_count));
        assertEquals(RunUtils.INSTANCE.getCalorieByStep(250), text(row, R.id.calories));
        // Clicking the row opens MainActivity; AppDriver.next checks that it was the activity
        // started.
        row.findViewById(R.id.notification_linear).performClick();
        AppDriver.next(MainActivity.class);

        int size = parcelled(shadowOf(nm).getNotification(257).contentView);
        // For example, i = 1 gives 1261, which is 261 steps, and i = 10 gives 1360, which is 360
        // steps.
        for (int i = 1; i <= 10; i++) sample(1250 + 11 * i);   // 261 .. 360 steps: texts of the same lengths
        // The parcelled size of the row may differ by up to 16 bytes after ten updates.
        assertEquals(size, parcelled(shadowOf(nm).getNotification(257).contentView), 16);   // the row doesn't grow with updates
        View later = shadowOf(nm).getNotification(257).contentView.apply(main, new FrameLayout(main));
        assertEquals("360", text(later, R.id.step_count));
        later.findViewById(R.id.notification_linear).performClick();
        AppDriver.next(MainActivity.class);
    }

    /**
     * Writes the views to a fresh Parcel and reads its data size, which grows with every action
     * the RemoteViews hold.
     */
    private static int parcelled(RemoteViews views) {
        Parcel parcel = Parcel.obtain();
        views.writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    /** A new day's first reading is its baseline (yesterday's row stays); growth adds steps and 30 s; no growth, or a reboot's lower total, adds nothing. */
    @Test
    public void stepArithmeticAcrossSamples() throws Exception {
        AppDriver.launchMain();
        String today = DateUtil.INSTANCE.getStringDateShort();
        String before = LocalDate.now().minusDays(1).toString();
        StepEntity yesterday = new StepEntity();
        yesterday.setUserId(UserInfo.INSTANCE.getUserId());
        yesterday.setDay(before);
        yesterday.setStartTime(before + " 08:00:00");
        yesterday.setCount(3000);
        yesterday.setHistoryCount(4000f);
        // The row for yesterday is inserted before the service starts, so it exists when the first
        // sample is stored.
        AppContext.Companion.getTableDao().getSession(StepEntity.class).where().operation().insert().find(yesterday);
        startStepService();
        // Each entry is {counter total, expected count, expected time in s}. 5000 is the day's
        // first reading, so it becomes the baseline: 0 and 0. 5200 adds 200 and 30 s. 5200 again
        // adds nothing. 40 is below 5200, as after a reboot, and adds nothing. 100 then adds 100 −
        // 40 = 60, giving 260 and 60 s.
        float[][] samples = {{5000, 0, 0}, {5200, 200, 30}, {5200, 200, 30}, {40, 200, 30}, {100, 260, 60}};
        for (float[] s : samples) {
            sample(s[0]);
            StepEntity row = rows(today).get(0);
            // The history count always follows the latest total, the lower one included, which is
            // why 100 after 40 counts 60.
            assertEquals(s[0], row.getHistoryCount(), 0f);
            assertEquals(s[1], row.getCount(), 0f);
            assertEquals((int) s[2], row.getTime());
            // The last StepEntity posted carries the same count as the stored row.
            assertEquals(s[1], posted.get(posted.size() - 1).getCount(), 0f);
        }
        assertEquals(1, rows(today).size());
        // Yesterday's count stays 3000 even though its history count of 4000 is below today's
        // first total.
        assertEquals(3000f, rows(before).get(0).getCount(), 0f);
        // Every sample is reported, including the ones that add nothing.
        AppDriver.runUntil(() -> reports.size() == samples.length);
    }

    /** A repeated start keeps one 30 s round; a stopped service reads no more. */
    @Test
    public void restartKeepsOneRoundAndStopEndsIt() throws Exception {
        AppDriver.launchMain();
        startStepService();
        sample(1000);   // read at 30 s; the next round is due at 60 s
        // Now at 40 s.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        service.startCommand(0, 2);   // started again at 40 s: reads now (after any pending frame), then at 70 s
        AppDriver.run(200);
        // The reading the restart triggered, sent once its listener is registered.
        send(1100);
        // Now at 65 s with no listener, so the round first due at 60 s was dropped when the
        // service restarted.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
        // Now at 71 s: the round due at 70 s has registered its listener.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(shadowOf(sensors()).getListeners().isEmpty());
        stopStepService();
        // A full minute after destroy, no round has registered a listener again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
    }

    /** Without a user id (init failed, nobody stored) the tab sees zero, and nothing is stored or reported. */
    @Test
    public void guestWithoutUserIdSeesZero() throws Exception {
        // Init fails, and the guide bean is cleared so a config left by an earlier test is not
        // reused.
        server.failInit(true);
        AppContext.Companion.setGuideBean(null);
        MainActivity main = AppDriver.launchMain();
        startStepService();
        sample(800);
        sample(900);
        AppDriver.run(500);
        // Both samples are still posted, but the second carries a count of 0.
        assertEquals(2, posted.size());
        assertEquals(0f, posted.get(1).getCount(), 0f);
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.step_count));
        // Nothing is stored for today and nothing is reported.
        assertTrue(rows(DateUtil.INSTANCE.getStringDateShort()).isEmpty());
        assertTrue(reports.isEmpty());
    }
}
