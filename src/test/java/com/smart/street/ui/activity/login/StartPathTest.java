/*
 * Drives StartActivity in Robolectric against the server that TestSupport brings up. One path
 * accepts the first-launch agreement dialog and expects two flags saved and a launch of
 * SplashActivity. The other starts with the server stopped and expects a "网络错误" toast, with the
 * activity left open and nothing launched.
 */
package com.smart.street.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        // Runs before each test so the server is up, since the second test stops it and only
        // brings it back in its finally block.
        TestSupport.server();
    }

    @Test
    public void freshInstallAcceptsLoadsConfigAndOpensPager() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first launch shows the agreement dialog, and start-up does not go on until its
        // confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        TestSupport.await(start::isFinishing);
        // getParam returns the default true when the key is absent, so reading false proves the
        // activity wrote the flag.
        assertEquals(false, SPUtils.getParam("first_enter", true));
        assertEquals(false, SPUtils.getParam("is_city_free", true));
        assertEquals(SplashActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownToastsNetworkErrorAndStays() {
        TestSupport.stopServer();
        try {
            // Marks the launch as not the first, so no agreement dialog appears and start-up goes
            // straight to the network call that fails.
            SPUtils.setParam("first_enter", false);
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            TestSupport.await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(start.isFinishing());
            assertNull(shadowOf(start).getNextStartedActivity());
        } finally {
            // Brings the server back even if an assertion failed, so later tests in the same run
            // still reach it.
            TestSupport.server();
        }
    }
}
