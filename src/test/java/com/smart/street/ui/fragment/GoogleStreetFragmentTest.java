/*
 * After login, JumpUtils.goFragment(2) starts AbsFragmentActivity, and the test builds that
 * activity to reach the fragment tagged googleStreetFragment. Its first street opens
 * GoogleSreetActivity with name and latitude extras. Row 12, reached after a failed page is
 * retried, shows the 地址暂无街景 toast and no screen is expected.
 */
package com.smart.street.ui.fragment;

import static com.smart.street.TravelSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.R;
import com.smart.street.ui.activity.map.AbsFragmentActivity;
import com.smart.street.ui.activity.map.GoogleSreetActivity;
import com.smart.street.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleStreetFragmentTest {

    @Test
    public void googleStreetsPageInAndOpenPanorama() {
        login();
        JumpUtils.goFragment(2);
        // Building from the captured intent gives the host the extras goFragment put in it.
        AbsFragmentActivity host = Robolectric.buildActivity(AbsFragmentActivity.class, opened(AbsFragmentActivity.class)).setup().get();
        RecyclerView streets = host.getSupportFragmentManager().findFragmentByTag("googleStreetFragment").getView().findViewById(R.id.rv_ar);
        click(row(streets, 0, R.id.iv_ar));
        Intent intent = opened(GoogleSreetActivity.class);
        assertEquals("埃菲尔铁塔", intent.getStringExtra("name"));
        assertEquals(48.85837, intent.getDoubleExtra("latitude", 0), 0);

        failNextPageThenRetry(streets);
        scrollUntil(streets, 14);
        click(row(streets, 12, R.id.iv_ar));
        assertEquals("地址暂无街景", ShadowToast.getTextOfLatestToast());
        opened(null);
    }
}
