/*
 * Seeds the local server with a step goal and four days of step reports through the app's own HTTP
 * client. It then opens the step history from the main screen's fifth tab and checks its text
 * figures and its line chart. The chart must hold 31 entries, x 0 for thirty days ago through x 30
 * for today, with the reported counts on their days and zero elsewhere, and MM-dd axis labels. A
 * synthetic tap on the chart then selects an older day, and the figures must switch to it.
 */
package com.oblalio.ziwansports.ui.countRecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.oblalio.ziwansports.http.HttpCallBack;
import com.oblalio.ziwansports.http.HttpUtil;
import com.oblalio.ziwansports.info.UserInfo;
import com.oblalio.ziwansports.ui.countRecording.activity.RecordingActivity;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        // Locale.US keeps the formatted digits ASCII whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** Posts an action for the signed-in user through the app's own client. */
    private static void post(String action, Object... kv) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", UserInfo.INSTANCE.getAccessToken());
        // kv holds key and value in turn, so its length must be even.
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        boolean[] done = {false};
        HttpUtil.INSTANCE.post(action, map, new HttpCallBack<Object>() {
            public void onSuccess(Object t) { done[0] = true; }
            public void onCompleted() { }
            public void onFailure(String error) { fail(error); }
        });
        // The reply comes later through the callback, so the looper runs until it flags success,
        // and a failure fails the test from inside the callback.
        AppDriver.runUntil(() -> done[0]);
    }

    private static String figures(RecordingActivity a) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.day, R.id.count, R.id.note, R.id.mileage, R.id.time1, R.id.time2, R.id.calories})
            s.append(((TextView) a.findViewById(id)).getText()).append(' ');
        return s.toString().trim();
    }

    private static void tap(LineChart chart, float x) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap on the chart.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void monthOfStepsMergedIntoTheChart() throws Exception {
        MainActivity main = AppDriver.launchMain();
        post("login_set_info", "info", "{\"count\":\"5000步\"}");
        post("step_report", "step_date", day(0), "step_count", 4500, "step_time", 3725);
        post("step_report", "step_date", day(1), "step_count", 8000, "step_time", 5400);
        post("step_report", "step_date", day(5), "step_count", 1234, "step_time", 600);
        post("step_report", "step_date", day(29), "step_count", 300, "step_time", 60);
        main.findViewById(R.id.rb5).performClick();
        AppDriver.run(300);
        AppDriver.tap(main.findViewById(R.id.step_old));
        RecordingActivity rec = AppDriver.next(RecordingActivity.class);
        LineChart chart = rec.findViewById(R.id.chart);
        AppDriver.runUntil(() -> chart.getData() != null);
        AppDriver.run(200);

        // 4500 of the 5000 goal is 90%, and 3725 s splits into 01 and 02. Mileage and calories
        // scale with the count: 3.15 / 4500 and 180 / 4500 per step.
        assertEquals("今日 4500 已完成目标的90%，目标5000步 3.15 01 02 180.00", figures(rec));
        // 31 days, oldest first: the server's rows on their days, zero on the days without one.
        List<Entry> entries = chart.getData().getDataSets().get(0).getEntries();
        List<String> got = new ArrayList<>(), labels = new ArrayList<>();
        for (Entry e : entries) got.add((int) e.getX() + "=" + (int) e.getY());
        List<String> want = new ArrayList<>();
        for (int i = 0; i <= 30; i++) {
            // Day n ago lands on x 30 − n, so day(0), day(1), day(5) and day(29) sit at 30, 29, 25
            // and 1.
            int steps = i == 30 ? 4500 : i == 29 ? 8000 : i == 25 ? 1234 : i == 1 ? 300 : 0;
            want.add(i + "=" + steps);
            // substring(5) drops the "yyyy-" prefix, leaving MM-dd.
            labels.add(day(30 - i).substring(5));
        }
        assertEquals(want, got);
        for (int i = 0; i <= 30; i++)
            assertEquals(labels.get(i), chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));

        // The chart opens on the last 8 days (x 22..30); a tap on x 25 shows that day.
        tap(chart, chart.getPaddingLeft() + (25 - 22) / 8f * (chart.getWidth() - chart.getPaddingLeft() - chart.getPaddingRight()));
        // 1234 / 5000 is 24.68%, shown as 24%, so the percentage is cut rather than rounded. 600 s
        // gives 00 and 10, 1234 × 3.15 / 4500 = 0.86 and 1234 × 180 / 4500 = 49.36.
        assertEquals(day(5) + " 1234 已完成目标的24%，目标5000步 0.86 00 10 49.36", figures(rec));
    }
}
