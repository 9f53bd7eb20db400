/*
 * Starts the backend on a free loopback port, registers a calendar content provider, launches the
 * app, and prints the splash's visible texts. It then waits for the main screen and clicks each
 * visible tab in the group, printing the screen after each click. The server is stopped in
 * finally, so it stops even when a wait times out.
 */
package com.xw.bbsj;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.oblalio.ziwansports.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calendar.CalendarStandIn;
import server.BackendServer;

/**
 * The start: the backend stand-in on a loopback port, then the app from its launcher under
 * Robolectric, printing what each screen it reaches shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = AppDriver.startServer();
        try {
            // Registered before launch, so queries the app makes to the "com.android.calendar"
            // authority are answered by CalendarStandIn.
            org.robolectric.Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
            Activity guide = AppDriver.launch();
            // 500 ms of app clock is ten 50 ms steps, with short real sleeps so replies can arrive
            // before the texts print.
            AppDriver.run(500);
            show(guide);
            // Fails unless the next started activity is MainActivity.
            MainActivity main = AppDriver.next(MainActivity.class);
            RadioGroup group = main.findViewById(R.id.group);
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton tab = (RadioButton) group.getChildAt(i);
                // Hidden tabs are skipped.
                if (tab.getVisibility() == android.view.View.VISIBLE) {
                    tab.performClick();
                    AppDriver.run(1000);
                    System.out.println("== tab " + tab.getText());
                    show(main);
                }
            }
        } finally {
            // Runs even when an assertion or timeout ends the run.
            server.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(AppDriver.texts(activity.getWindow().getDecorView()));
    }
}
