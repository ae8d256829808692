/*
 * Starts GuoneiStreetListActivity with a "city" extra, which must appear as the page title.
 * TravelSupport helpers then force one failed page load with a retry and scroll further rows in.
 * Tapping row 10's AR icon starts ShowARActivity with that row's URL in the "url" extra, and the
 * back icon finishes the list.
 */
package com.smart.street.ui.activity.map;

import static com.smart.street.TravelSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.R;
import com.smart.street.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuoneiStreetListActivityTest {

    @Test
    public void cityStreetsPageInAndOpenTheirArPage() {
        TestSupport.server();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GuoneiStreetListActivity.class).putExtra("city", "北京");
        GuoneiStreetListActivity activity = Robolectric.buildActivity(GuoneiStreetListActivity.class, start).setup().get();
        assertEquals("北京", text(activity.findViewById(R.id.title)));
        RecyclerView streets = activity.findViewById(R.id.rv_guonei);
        failNextPageThenRetry(streets);
        // Row index 10 is only reachable after scrolling has brought that many rows into the list.
        scrollUntil(streets, 12);
        // Checks the row's name before the tap, so the URL asserted below belongs to that same
        // row.
        assertEquals("慕田峪长城", text(row(streets, 10, R.id.tv_ar_name)));
        click(row(streets, 10, R.id.iv_ar));
        assertEquals("https://vr.pano.example/beijing/mutianyu.html", opened(ShowARActivity.class).getStringExtra("url"));
        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }
}
