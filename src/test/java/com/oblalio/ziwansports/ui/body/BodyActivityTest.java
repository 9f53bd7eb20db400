/*
 * Tests the body-data screen reached from the main screen's fifth tab. Sex, age, height, weight
 * and step goal are picked from list dialogs, and the BMI text follows height and weight. On
 * closing, the screen returns a "state" extra, which is 1 after edits and 0 when nothing changed.
 * The helpers open the screen, pick an item by its label, read all values in one string and close
 * the screen.
 */
package com.oblalio.ziwansports.ui.body;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.oblalio.ziwansports.ui.body.activity.BodyActivity;
import com.oblalio.ziwansports.ui.main.activity.MainActivity;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BodyActivityTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        main = AppDriver.launchMain();
        // rb5 switches to the tab that holds the body_data row, and the 300 ms run lets the switch
        // settle.
        main.findViewById(R.id.rb5).performClick();
        AppDriver.run(300);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks a view guarded against double taps (500 ms apart). */
    private static void tap(Activity a, int id) {
        AppDriver.tap(a.findViewById(id));
    }

    /** The 我的 row opens the body data, loaded from the server. */
    private BodyActivity open() throws InterruptedException {
        tap(main, R.id.body_data);
        BodyActivity body = AppDriver.next(BodyActivity.class);
        // The screen counts as loaded once the BMI text is non-empty.
        AppDriver.runUntil(() -> text(body, R.id.bmi_tv).length() > 0);
        return body;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row and picks the item in its picker; returns the index the picker had checked. */
    private static int pick(Activity a, int row, String item) {
        a.findViewById(row).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // This is read before the click, so it is the position the picker opened on, not the one
        // chosen.
        int checked = picker.getListView().getCheckedItemPosition();
        ListAdapter items = picker.getListView().getAdapter();
        int i = 0;
        while (!item.equals(items.getItem(i))) i++;
        shadowOf(picker).clickOnItem(i);
        return checked;
    }

    private static String values(Activity a) {
        return text(a, R.id.sex_tv) + " " + text(a, R.id.age_tv) + " " + text(a, R.id.height_tv) + " "
                + text(a, R.id.weight_tv) + " " + text(a, R.id.step_count_tv) + " " + text(a, R.id.bmi_tv);
    }

    private static int leave(Activity a) throws InterruptedException {
        tap(a, R.id.close);
        AppDriver.run(300);
        // Returns -1 when the result carries no state extra.
        return shadowOf(a).getResultIntent().getIntExtra("state", -1);
    }

    @Test
    public void bodyDataPickedAndSavedOnLeaving() throws Exception {
        BodyActivity body = open();
        // 70 / (1.75 × 1.75) = 22.86, shown to one decimal as 22.9.
        assertEquals("男 25 175CM 70KG 6000步 22.9理想", values(body));
        assertEquals(0, pick(body, R.id.sex, "女"));
        assertEquals(20, pick(body, R.id.age, "30"));
        assertEquals(125, pick(body, R.id.height, "160CM"));
        // Height is now 160 but weight is still 70, so 70 / 2.56 = 27.34 falls in the 偏胖 band.
        assertEquals("27.3偏胖", text(body, R.id.bmi_tv));
        assertEquals(60, pick(body, R.id.weight, "50KG"));
        assertEquals(4, pick(body, R.id.step_count, "8000步"));
        assertEquals("女 30 160CM 50KG 8000步 19.5理想", values(body));
        assertEquals(1, leave(body));

        body = open();
        assertEquals("女 30 160CM 50KG 8000步 19.5理想", values(body));
        assertEquals(0, leave(body));
    }

    /** Rows tapped before the body data arrives open their pickers at the first item. */
    @Test
    public void rowsTappedBeforeTheDataArrivePick() throws Exception {
        synchronized (server) {   // get_body held back
            tap(main, R.id.body_data);
            BodyActivity body = AppDriver.next(BodyActivity.class);
            assertEquals(0, pick(body, R.id.sex, "女"));
            assertEquals(0, pick(body, R.id.age, "30"));
            assertEquals(0, pick(body, R.id.height, "160CM"));
            assertEquals(0, pick(body, R.id.weight, "50KG"));
            // The step text stays empty because the server's data never arrived, while BMI comes
            // from the picked values alone: 50 / 2.56 = 19.53.
            assertEquals("女 30 160CM 50KG  19.5理想", values(body));
        }
    }

    @Test
    public void bmiBandsAtTheirEdges() throws Exception {
        BodyActivity body = open();
        pick(body, R.id.height, "200CM");
        String[] weights = {"73KG", "74KG", "95KG", "96KG", "111KG", "112KG"};
        StringBuilder bands = new StringBuilder();
        for (String w : weights) {
            pick(body, R.id.weight, w);
            bands.append(text(body, R.id.bmi_tv)).append(' ');
        }
        // At 2 m the divisor is 4, so each pair straddles an edge: 18.25 and 18.5, 23.75 and 24.0,
        // 27.75 and 28.0. Both 18.25 and 23.75 display rounded up but keep the lower band, so the
        // band is judged on the unrounded value, with the edge value itself in the upper band.
        assertEquals("18.3偏瘦 18.5理想 23.8理想 24.0偏胖 27.8偏胖 28.0肥胖 ", bands.toString());
    }
}
