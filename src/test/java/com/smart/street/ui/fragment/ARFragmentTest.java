/*
 * Drives the city list of the arFragment inside the travel home fragment through one scenario on a
 * single MainActivity. Before login, a city tap brings up a dialog and no screen is expected.
 * After login, a street tap opens ShowARActivity with name and url extras. Paging then continues
 * past one failed page, and a later city opens GuoneiStreetListActivity.
 */
package com.smart.street.ui.fragment;

import static com.smart.street.TravelSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.ui.activity.map.GuoneiStreetListActivity;
import com.smart.street.ui.activity.map.ShowARActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ARFragmentTest {

    @Test
    public void citiesPageInOnScrollAndOpenTheirStreets() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TravelHomeFragment home = (TravelHomeFragment) main.getSupportFragmentManager().findFragmentByTag("travel");
        RecyclerView cities = home.arFragment.getView().findViewById(R.id.rv_city);
        assertEquals("北京", text(row(cities, 0, R.id.tv_item_city)));
        click(row(cities, 0, R.id.rl_item_city));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        opened(null);

        login();
        // Street thumbnails sit in a RecyclerView nested in city row 0, so row is applied twice to
        // reach iv_ar.
        click(row((RecyclerView) row(cities, 0, R.id.rv_city_item), 0, R.id.iv_ar));
        Intent intent = opened(ShowARActivity.class);
        assertEquals("北京故宫", intent.getStringExtra("name"));
        assertEquals("https://vr.pano.example/beijing/gugong.html", intent.getStringExtra("url"));

        failNextPageThenRetry(cities);
        // Five rows are awaited and the footer sits at position 4, so row 3 is the last city.
        scrollUntil(cities, 5);
        awaitFooter(cities, 4, "没有更多数据");
        click(row(cities, 3, R.id.rl_item_city));
        assertEquals("西安", opened(GuoneiStreetListActivity.class).getStringExtra("city"));
    }
}
