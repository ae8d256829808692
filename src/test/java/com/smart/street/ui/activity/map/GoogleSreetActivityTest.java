/*
 * Takes GoogleSreetActivity through three account states in one test. The logged-in user and the
 * SPUtils settings carry over from one phase to the next. With is_city_free set, the bundled
 * panorama page loads. For a toll user without VIP, the googleUrl page loads with a trial toast,
 * and PayActivity opens at 3000 ms. After an order is marked paid and the user logs in again,
 * nothing is launched and no new toast appears.
 */
package com.smart.street.ui.activity.map;

import static com.smart.street.TravelSupport.login;
import static com.smart.street.TravelSupport.opened;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.req.CreatrOrderReq;
import com.smart.street.ui.activity.setting.PayActivity;
import com.smart.street.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GoogleSreetActivityTest {

    /**
     * Always opens the same coordinates, which the URL assertions below expect printed with six
     * decimals.
     */
    private GoogleSreetActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoogleSreetActivity.class)
                .putExtra("latitude", 48.85837).putExtra("longitude", 2.294481);
        return Robolectric.buildActivity(GoogleSreetActivity.class, intent).setup().get();
    }

    /**
     * Reads the last URL loaded into the activity's WebView from its Robolectric shadow.
     */
    private static String url(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Moves the main looper clock forward by ms without real waiting, running any delayed tasks
     * that fall due.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void onlyTollUsersWithoutVipAreSentToPay() {
        login();
        SPUtils.setParam("is_city_free", true);
        Locale locale = Locale.getDefault();
        // In GERMANY a locale-sensitive %f writes a decimal comma, so the dots expected below show
        // the coordinates are formatted independently of the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // With is_city_free true, the bundled asset page is used, and the coordinates go in as
            // query parameters with six decimals.
            assertEquals("file:///android_asset/web/panorama/google.html?longitude=2.294481&latitude=48.858370&server=cdn.panorama-host.example", url(open()));
        } finally {
            // Restores the previous default locale so later code is unaffected.
            Locale.setDefault(locale);
        }
        SPUtils.setParam("is_city_free", false);
        // The template's two %f slots are filled with longitude and then latitude, giving 2.294481
        // and 48.858370.
        SPUtils.setParam("googleUrl", "https://pano.example/?lng=%f&lat=%f");
        GoogleSreetActivity trial = open();
        assertEquals("https://pano.example/?lng=2.294481&lat=48.858370", url(trial));
        assertEquals("免费体验中", ShadowToast.getTextOfLatestToast());
        // 2900 ms plus the 100 ms below crosses 3000 ms, and opened(null) in between checks that
        // nothing is launched before that point.
        wait(2900);
        opened(null);
        wait(100);
        shadowOf(trial).receiveResult(opened(PayActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(trial.isFinishing());

        // Creates an order directly through the API, then marks it paid on the server so that the
        // next login reports a VIP account.
        String order = HttpUtils.getService(HttpApiService.class)
                .createOrder(new CreatrOrderReq(0, "1", "", 0, "", "")).getData().getOrderVo().getId();
        TestSupport.server().markPaid(Long.parseLong(order));
        // Logs in again so the client picks up the paid state before the last open.
        login();
        open();
        wait(3000);
        opened(null);
        // The one toast counted is the trial toast from the earlier phase, so the VIP open showed
        // none.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
