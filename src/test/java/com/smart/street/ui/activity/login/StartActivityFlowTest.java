/*
 * Follows StartActivity's launch paths against the test server. A fresh install gets the agreement
 * dialog. Later launches fetch and store the server config, start ads when enabled, and log in
 * first when credentials are stored, before opening MainActivity. The server lives for the whole
 * JVM, so each test's config changes are put back in tearDown.
 */
package com.smart.street.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.smart.street.APPConfig;
import com.smart.street.App;
import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityFlowTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // Puts back isVerification 0, isCharge 1 and isAd 0, so later tests see the same server
        // answers.
        server.setConfig("isVerification", "0");
        server.setConfig("isCharge", "1");
        server.setConfig("isAd", "0");
    }

    private static Intent next() {
        // Takes the next started intent off the application's queue; null when nothing was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static StartActivity laterLaunch() {
        // Marks the install as already entered, which is the later-launch path these tests follow.
        SPUtils.setParam("first_enter", false);
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    @Test
    public void agreementDialogClosesAppOnCancelAndReturnsNextLaunch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel finishes the screen without recording acceptance, so the next launch shows a new
        // agreement dialog.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(start.isFinishing());
        Robolectric.buildActivity(StartActivity.class).setup();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void configAnswerIsStoredAndResetOnEachLaunch() {
        // The server's isVerification 1 and isCharge 0 must be stored as isShowVerification true
        // and is_city_free true, along with the ad ids and the googleUrl.
        server.setConfig("isVerification", "1");
        server.setConfig("isCharge", "0");
        StartActivity start = laterLaunch();
        TestSupport.await(start::isFinishing);
        assertOpened(MainActivity.class);
        assertTrue(APPConfig.isShowVerification());
        assertEquals(true, SPUtils.getParam("is_city_free", false));
        assertEquals("5000001", SPUtils.getParam("adAppid", ""));
        assertEquals("945000001", SPUtils.getParam("adFullAd", ""));
        assertEquals("945000002", SPUtils.getParam("adBannerAd", ""));
        assertEquals("887000001", SPUtils.getParam("adSplashAd", ""));
        assertTrue(((String) SPUtils.getParam("googleUrl", "")).startsWith("file:///android_asset/web/panorama/"));
        // The location service is created, and isAdOpen stays false because the server sends isAd
        // 0.
        assertNotNull(App.getIntance().locationService);
        assertFalse(App.getIntance().isAdOpen);

        // Restores the default config mid-test. The second launch must overwrite the stored flags,
        // not keep the first launch's values.
        tearDown();
        start = laterLaunch();
        TestSupport.await(start::isFinishing);
        assertFalse(APPConfig.isShowVerification());
        assertEquals(false, SPUtils.getParam("is_city_free", true));
    }

    @Test
    public void adsOnGoOnPastTheMissingSplashAdAndBannerIsHiddenAfterRetries() {
        // With isAd 1, isAdOpen turns true, and the launch still reaches MainActivity without a
        // splash ad.
        server.setConfig("isAd", "1");
        StartActivity start = laterLaunch();
        TestSupport.await(start::isFinishing);
        assertTrue(App.getIntance().isAdOpen);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Only create() runs, so the banner starts out visible. The wait then passes once the
        // banner has hidden itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).create().get();
        View banner = activity.findViewById(R.id.rl_ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        TestSupport.await(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void storedCredentialsLogInFirst() {
        // A wrong stored password stops the launch at the bad-credentials toast: the screen stays
        // open and nothing is started.
        SPUtils.setParam("username", "13800000000");
        SPUtils.setParam("userpassword", "654321");
        StartActivity start = laterLaunch();
        TestSupport.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(start.isFinishing());
        assertNull(next());

        // With the right password, the launch logs in, stores a token and opens MainActivity.
        SPUtils.setParam("userpassword", "123456");
        start = laterLaunch();
        TestSupport.await(start::isFinishing);
        assertOpened(MainActivity.class);
        assertFalse(APPConfig.getToken().isEmpty());
    }
}
