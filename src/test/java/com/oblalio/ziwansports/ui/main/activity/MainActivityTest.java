/*
 * Robolectric tests of the main screen against a local backend that each test starts in setUp and
 * stops in tearDown. AppDriver launches MainActivity, and the tests check it in three ways. The
 * first compares the tabs with the guide config held in AppContext and counts which fragment is
 * left showing in act_main_fl. The second points one tab icon at an address nothing answers and
 * watches the icons load. The third presses back three times at set intervals and checks when the
 * screen finishes and the process is killed.
 */
package com.oblalio.ziwansports.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.oblalio.ziwansports.application.AppContext;
import com.oblalio.ziwansports.ui.guide.model.GuideBean;
import com.oblalio.ziwansports.ui.guide.model.Nav1;
import com.oblalio.ziwansports.ui.main.fragment.GoFragment;
import com.oblalio.ziwansports.ui.main.fragment.LookFragment;
import com.oblalio.ziwansports.ui.main.fragment.MyFragment;
import com.oblalio.ziwansports.ui.main.fragment.WelfareFragment;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The main screen: its tabs as init configures them, and the double back press that exits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh server for each test, stopped in tearDown so no test sees another's replies.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsFollowTheConfigAndEachShowsItsFragment() throws Exception {
        // Set before launchMain so the screen is built from it; the rb4 GONE check below depends
        // on it.
        server.showTab(4, false);
        MainActivity main = AppDriver.launchMain();
        GuideBean config = AppContext.Companion.getGuideBean();
        assertEquals(View.GONE, main.findViewById(R.id.rb4).getVisibility());
        // The three arrays pair up by index: tab i has the config title titles[i] and shows
        // shown[i] when clicked, e.g. i = 3 clicks rb1 and expects nav1's title and GoFragment.
        int[] tabs = {R.id.rb2, R.id.rb3, R.id.rb5, R.id.rb1};
        String[] titles = {config.getNav2().getTite(), config.getNav3().getTite(), config.getNav5().getTite(), config.getNav1().getTite()};
        Class<?>[] shown = {WelfareFragment.class, LookFragment.class, MyFragment.class, GoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            RadioButton tab = main.findViewById(tabs[i]);
            assertEquals(View.VISIBLE, tab.getVisibility());
            assertEquals(titles[i], tab.getText().toString());
            tab.performClick();
            // Gives the fragment transaction started by the click time to run before the fragments
            // are counted.
            AppDriver.run(300);
            List<Fragment> visible = new ArrayList<>();
            // Only fragments in act_main_fl that are not hidden count, so exactly one means the
            // click hid the previous tab's fragment rather than stacking another beside it.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.act_main_fl && !f.isHidden()) {
                    visible.add(f);
                }
            }
            assertEquals(1, visible.size());
            assertEquals(shown[i], visible.get(0).getClass());
        }
    }

    /** Tab icons load at their 6dp size on a dense screen; one that can't load leaves its tab as it was. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void tabIconsLoadAtTheirSizeAndOneThatFailsIsLeft() throws Exception {
        AppDriver.launchMain();
        // Nav1's icon field is set by reflection to a loopback address on port 1, where nothing
        // listens, so this one icon's load fails.
        Field icon = Nav1.class.getDeclaredField("icon");
        icon.setAccessible(true);
        icon.set(AppContext.Companion.getGuideBean().getNav1(), "http://127.0.0.1:1/nav1.png");
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // Collects the RxJava errors that no subscriber handles; the empty check at the end shows
        // the failed load was absorbed.
        RxJavaPlugins.setErrorHandler(errors::add);
        // A second MainActivity, built after the icon change so its tabs are set up from the
        // altered nav1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioButton welfare = main.findViewById(R.id.rb2);
        // Index 1 of the compound drawables is the top one; it is kept so the wait below can see
        // it replaced.
        Drawable before = welfare.getCompoundDrawables()[1];
        AppDriver.runUntil(() -> welfare.getCompoundDrawables()[1] != before);
        // Extra time for the failing nav1 load to finish, so any error it raises lands before the
        // checks.
        AppDriver.run(500);
        // At xxhdpi the density is 3, so a 6dp size gives a drawable 18px wide.
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.padding6), welfare.getCompoundDrawables()[1].getBounds().width());
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = AppDriver.launchMain();
        back(main);
        // The first press only shows the toast and leaves the screen open.
        assertEquals("再按一次退出程序", AppDriver.texts(ShadowToast.getLatestToast().getView()).trim());
        assertFalse(main.isFinishing());
        AppDriver.run(2100); // the first press has expired: this one only asks again
        back(main);
        assertFalse(main.isFinishing());
        // 1500 ms after the second press, inside the two-second window, so this press exits.
        AppDriver.run(1500);
        back(main);
        assertTrue(main.isFinishing());
        // Exiting also kills the app's own process, not just the activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Sends a down and an up event, as a hardware key press would, so whichever of the two the
     * activity acts on is delivered.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
