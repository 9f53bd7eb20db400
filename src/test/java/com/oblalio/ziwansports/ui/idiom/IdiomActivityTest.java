/*
 * Plays the idiom puzzle screen under Robolectric against the local server. The screen shows a 4×4
 * grid of characters with a row of option views below it. The helpers find the blank by counting
 * filled cells per row and column. They find the right option by testing which one completes the
 * across row as an entry of the server's idioms.json resource. One test answers right, moves on,
 * answers wrong and ends the game; the other stops the server first and expects a failure toast.
 */
package com.oblalio.ziwansports.ui.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblalio.ziwansports.ui.idiom.activity.IdiomActivity;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Nothing in the app starts the idiom game: it is started as the system would, by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class IdiomActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static IdiomActivity start() {
        return Robolectric.buildActivity(IdiomActivity.class, new Intent(AppDriver.app(), IdiomActivity.class)).setup().get();
    }

    private static String cell(GridLayout grid, int i) {
        return ((TextView) grid.getChildAt(i)).getText().toString();
    }

    /**
     * The blank {x, y} of a freshly laid puzzle, else null: the across idiom fills a row with three
     * characters, the down one a column with three, and they cross at the blank.
     */
    private static int[] blank(IdiomActivity a) {
        GridLayout grid = a.findViewById(R.id.grid_layout);
        int[] rows = new int[4], cols = new int[4];
        // Cell i sits at row i / 4 and column i % 4, so i = 9 counts toward row 2 and column 1.
        for (int i = 0; i < 16; i++) if (!cell(grid, i).isEmpty()) { rows[i / 4]++; cols[i % 4]++; }
        int y = 0, x = 0;
        while (y < 4 && rows[y] != 3) y++;
        while (x < 4 && cols[x] != 3) x++;
        // Also null while the crossing cell is filled or no option is shown yet, which is how
        // runUntil waits for a fresh puzzle.
        return y < 4 && x < 4 && cell(grid, y * 4 + x).isEmpty() && option(a, 0).length() > 0 ? new int[]{x, y} : null;
    }

    /** The option that, put in the blank, makes the row an idiom of the server's data. */
    private static TextView rightOption(IdiomActivity a) throws Exception {
        int[] b = blank(a);
        GridLayout grid = a.findViewById(R.id.grid_layout);
        String data;
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/idioms.json")) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Tries the options in order and stops at the first one whose text is empty.
        for (int j = 0; option(a, j).length() > 0; j++) {
            StringBuilder row = new StringBuilder();
            // Builds the blank's row from the grid, with option j put in column b[0].
            for (int i = 0; i < 4; i++) row.append(i == b[0] ? option(a, j).getText() : cell(grid, b[1] * 4 + i));
            // The match is a plain text search for the exact across entry, so it relies on the
            // resource's "across": "…" spacing.
            if (data.contains("\"across\": \"" + row + "\"")) return option(a, j);
        }
        throw new AssertionError("no option completes the row");
    }

    private static TextView option(IdiomActivity a, int j) {
        return (TextView) ((LinearLayout) a.findViewById(R.id.linear_layout_opitions)).getChildAt(j);
    }

    private static AlertDialog answer(TextView option) {
        option.performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Every answer, right or wrong, must open a dialog.
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void rightAnswerThenNextPuzzleThenWrongAnswer() throws Exception {
        IdiomActivity a = start();
        AppDriver.runUntil(() -> blank(a) != null);
        int[] b = blank(a);
        TextView right = rightOption(a);
        AlertDialog d = answer(right);
        assertEquals("恭喜，你太棒了！", shadowOf(d).getMessage());
        // A right answer writes the chosen character into the blank cell.
        assertEquals(right.getText().toString(), cell(a.findViewById(R.id.grid_layout), b[1] * 4 + b[0]));

        // The positive button leads to the next puzzle, and waiting for a new blank confirms it
        // arrived.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.runUntil(() -> blank(a) != null);
        right = rightOption(a);
        // Any option but the right one is wrong: option 1 if the right one is first, else option
        // 0.
        TextView wrong = option(a, right == option(a, 0) ? 1 : 0);
        d = answer(wrong);
        assertEquals("抱歉，再接再励！", shadowOf(d).getMessage());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 结束答题 ends the game
        AppDriver.runUntil(a::isFinishing);
    }

    @Test
    public void failedLoadTellsSo() {
        // The server stops before the screen starts, so the puzzle load fails.
        server.stop();
        start();
        AppDriver.runUntil(() -> ShadowToast.getLatestToast() != null);
        // The text sits in the base library's toast layout, read through its toast_msg view.
        assertEquals("获取数据失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.oblalio.base.R.id.toast_msg)).getText());
    }

    /**
     * Typed to ShadowAlertDialog so that getMessage is available on the result.
     */
    private static ShadowAlertDialog shadowOf(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }
}
