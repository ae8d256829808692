/*
 * Opens GoogleStreetListActivity, checks its title, then uses TravelSupport helpers to force one
 * failed page load with a retry and to scroll more rows in. Tapping row 12's icon toasts "地址暂无街景"
 * and starts nothing. Tapping row 11 starts GoogleSreetActivity with that row's longitude.
 */
package com.smart.street.ui.activity.map;

import static com.smart.street.TravelSupport.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.R;
import com.smart.street.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleStreetListActivityTest {

    @Test
    public void worldStreetsPageInAndOpenPanorama() {
        TestSupport.server();
        GoogleStreetListActivity activity = Robolectric.buildActivity(GoogleStreetListActivity.class).setup().get();
        assertEquals("全球街景", text(activity.findViewById(R.id.title)));
        RecyclerView streets = activity.findViewById(R.id.rv_guonei);
        failNextPageThenRetry(streets);
        // Row indexes 11 and 12 only exist once the list has been scrolled this far.
        scrollUntil(streets, 14);
        click(row(streets, 12, R.id.iv_ar));
        assertEquals("地址暂无街景", ShadowToast.getTextOfLatestToast());
        opened(null);

        click(row(streets, 11, R.id.iv_ar));
        // A delta of 0 demands the exact longitude value carried from the row into the intent
        // extra.
        assertEquals(78.0421, opened(GoogleSreetActivity.class).getDoubleExtra("longitude", 0), 0);
    }
}
