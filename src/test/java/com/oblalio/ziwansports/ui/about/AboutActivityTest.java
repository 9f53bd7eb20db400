/*
 * Drives the about screen under Robolectric against a local backend server that is started before
 * each test and stopped after it. The test launches the main screen and then builds the about
 * screen directly. It checks the version text and follows both agreement rows into web screens.
 * Each web screen's web_url extra must equal the matching URL in the config that AppContext holds.
 * Last, it checks that a second copy started with the brought-to-front flag finishes itself.
 */
package com.oblalio.ziwansports.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.oblalio.ziwansports.application.AppContext;
import com.oblalio.ziwansports.ui.about.activity.AboutActivity;
import com.oblalio.ziwansports.ui.web.activity.WebActivity;
import com.xw.bbsj.AppDriver;
import com.xw.bbsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Nothing in the app starts the about screen: it is started as the system would, by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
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
    public void versionAndAgreementLinks() throws Exception {
        AppDriver.launchMain();
        // The main screen is launched first because the URL checks below read the config from
        // AppContext, and that config must already be there.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(AppDriver.app(), AboutActivity.class)).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());

        about.findViewById(R.id.service_agreement).performClick();
        WebActivity web = AppDriver.next(WebActivity.class);
        // The web screen's web_url extra must equal the agreement URL from the config.
        assertEquals(AppContext.Companion.getGuideBean().getUi().getAgreement_url(), web.getIntent().getStringExtra("web_url"));
        about.findViewById(R.id.privacy_agreement).performClick();
        web = AppDriver.next(WebActivity.class);
        assertEquals(AppContext.Companion.getGuideBean().getUi().getPrivacy_url(), web.getIntent().getStringExtra("web_url"));

        // A copy started as the task is brought to the front closes at once.
        Intent again = new Intent(AppDriver.app(), AboutActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(AboutActivity.class, again).setup().get().isFinishing());
    }
}
