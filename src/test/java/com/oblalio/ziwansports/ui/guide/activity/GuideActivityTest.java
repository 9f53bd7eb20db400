package com.oblalio.ziwansports.ui.guide.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.oblalio.ziwansports.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void launcherStartsUnderTheAppContext() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertSame(activity.getApplication(), AppContext.Companion.getAppContext());
        assertNotNull(AppContext.Companion.getTableDao());
    }
}
