/*
 * Opens BaiduSreetActivity with latitude and longitude extras against the test server. A spot near
 * a panorama loads a street-view page into a WebView. A spot without one toasts and finishes. A
 * logged-in user without VIP gets a trial toast, then a PayActivity launch after 5000 ms, and a
 * cancelled result from it closes the activity. The PageWebView shadow records the last page URL
 * so that javascript: calls made later do not overwrite it.
 */
package com.smart.street.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.req.RegisterReq;
import com.smart.street.ui.activity.setting.PayActivity;
import com.smart.street.ui.viewmodel.LoginViewModel;
import com.smart.street.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BaiduSreetActivityTest.PageWebView.class)
public class BaiduSreetActivityTest {

    /** As on a device, javascript: URLs run in the page and leave its URL as it was. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Last URL loaded that did not start with javascript:; it stays null until such a load
         * happens.
         */
        String page;

        @Implementation
        protected void loadUrl(String url) {
            // Skipping javascript: URLs keeps page pointing at the document rather than at scripts
            // run in it afterwards.
            if (!url.startsWith("javascript:")) {
                page = url;
            }
            // Still delegates, so the base shadow's own bookkeeping of loaded URLs keeps working.
            super.loadUrl(url);
        }
    }

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * setup() takes the activity through create, start and resume, so its start-up work has begun
     * by the time it is returned.
     */
    private BaiduSreetActivity open(double lat, double lng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduSreetActivity.class)
                .putExtra("latitude", lat).putExtra("longitude", lng);
        return Robolectric.buildActivity(BaiduSreetActivity.class, intent).setup().get();
    }

    @Test
    public void nearestPanoramaStreetPageIsLoaded() {
        // 150 m from the panorama: the place map offers 进入街景 here too.
        BaiduSreetActivity activity = open(31.24705, 121.4969);
        // The container gets its child asynchronously, so the test waits for one before reaching
        // inside.
        ViewGroup parent = activity.findViewById(R.id.webview);
        TestSupport.await(() -> parent.getChildCount() > 0);
        // The WebView sits two levels down: the container's first child is itself a ViewGroup, and
        // the WebView is that group's first child.
        WebView web = (WebView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
        String page = ((PageWebView) Shadow.extract(web)).page;
        assertTrue(page.startsWith("https://map.baidu.com/mobile/webapp/index/streetview/"));
        // The URL has to end with the pid of the panorama the server treats as nearest to these
        // coordinates.
        assertTrue(page.endsWith("&pid=0900220001150607094512011A2"));
    }

    @Test
    public void placeWithoutPanoramaToastsAndCloses() {
        BaiduSreetActivity activity = open(39.924091, 116.403414);
        TestSupport.await(activity::isFinishing);
        assertEquals("地点暂无街景", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tollUserWithoutVipGetsTrialThenPayScreenAndAnyReturnCloses() {
        // Builds a fresh number on each run, "139" plus up to eight digits of nanoTime, so
        // register does not collide with an earlier account; nanoTime ending in 12345678 gives
        // 13912345678.
        String phone = "139" + (System.nanoTime() % 100000000);
        RegisterReq req = new RegisterReq();
        req.setUsername(phone);
        req.setPassword("123456");
        // register is called synchronously through the service, and it must succeed before login
        // is tried.
        assertTrue(HttpUtils.getService(HttpApiService.class).register(req).isSuccess());
        new LoginViewModel(RuntimeEnvironment.getApplication()).login(phone, "123456");
        // Login finishes asynchronously; the wait ends once logininfo has been stored as a
        // non-empty string.
        TestSupport.await(() -> !"".equals(SPUtils.getParam("logininfo", "")));

        // These are the coordinates that SearchAddressActivityTest treats as having a panorama, so
        // the trial and pay logic is reached.
        BaiduSreetActivity activity = open(39.915119, 116.403963);
        // The trial toast is already shown during setup, before any looper time passes.
        assertEquals("免费体验中", ShadowToast.getTextOfLatestToast());
        // At 4900 ms the trial timer has not fired yet, so no activity has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Another 100 ms makes 5000 ms in all, and that fires the launch of PayActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Handing back RESULT_CANCELED from PayActivity must finish the street view.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
