/*
 * Checks that a bean saved under a key through SharedUtil reads back field for field, and that
 * saving null under the key makes a later read return null again.
 */
package com.oblalio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilTest {

    static class Bean {
        String name;
        int steps;
    }

    @Test
    public void beanRoundTripAndNullClears() {
        SharedUtil shared = SharedUtil.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Nothing is stored under this key yet, so the read returns null.
        assertNull(shared.getShaBean("user_info", Bean.class));
        Bean bean = new Bean();
        bean.name = "张三";
        bean.steps = 6000;
        shared.saveShaBean("user_info", bean);

        // The read goes through a second getInstance call rather than the local shared, so the
        // saved value is visible through the companion's accessor.
        Bean read = SharedUtil.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getShaBean("user_info", Bean.class);
        assertEquals("张三", read.name);
        assertEquals(6000, read.steps);

        shared.saveShaBean("user_info", null);
        assertNull(shared.getShaBean("user_info", Bean.class));
    }
}
