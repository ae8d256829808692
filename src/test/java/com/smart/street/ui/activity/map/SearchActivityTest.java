/*
 * Tests SearchActivity's search-as-you-type. Each text change in ed_find queries the test server,
 * and the result list and the no-data image take turns being visible depending on whether anything
 * came back. Tapping a row starts SearchAddressActivity with the chosen place serialised in the
 * "baiduSearchBean" extra. Clearing the box must leave the list hidden and the no-data image
 * shown.
 */
package com.smart.street.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.bean.BaiduStreetSearchBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Together with list and noData, taken from a fresh activity in setUp for each test.
     */
    private EditText find;
    private RecyclerView list;
    private View noData;

    @Before
    public void setUp() {
        TestSupport.server();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        find = activity.findViewById(R.id.ed_find);
        list = activity.findViewById(R.id.rv_search);
        noData = activity.findViewById(R.id.iv_search_nodata);
    }

    /**
     * Sets the text and waits until the list shows exactly count items; since each edit replaces
     * the list, count is the full result for that text alone.
     */
    private void search(String text, int count) {
        find.setText(text);
        // Checking the count as well as visibility matters, because the list is already visible
        // with the previous query's rows when a new search starts.
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == count);
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void typedNameListsThePlaceAndTapOpensItsMap() {
        search("外滩", 1);
        // A RecyclerView has no size under Robolectric until it is measured and laid out; without
        // this, no row views exist and getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("外滩", ((TextView) row.findViewById(R.id.tv_search_city)).getText().toString());
        assertEquals("上海市黄浦区中山东一路", ((TextView) row.findViewById(R.id.tv_search_address)).getText().toString());

        row.performClick();
        // The launch is read from the application's shadow rather than the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchAddressActivity.class.getName(), next.getComponent().getClassName());
        BaiduStreetSearchBean.ResultDTO place = (BaiduStreetSearchBean.ResultDTO) next.getSerializableExtra("baiduSearchBean");
        assertEquals("外滩", place.getName());
        // The place's latitude must survive serialisation within 1e-9.
        assertEquals(31.24562, place.getLocation().getLat(), 1e-9);
        // Once a place is chosen, the list is hidden again.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void eachEditReplacesTheListNonsenseShowsNoDataAndClearingSendsNothing() throws InterruptedException {
        search("北京", 3);
        search("上海", 2);
        find.setText("zzqx");
        // A query with no matches hides the list and shows the no-data image.
        TestSupport.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        find.setText("");
        // Real time passes so any answer to an earlier request could arrive, then await runs
        // pending main-thread work before the checks.
        Thread.sleep(500);
        TestSupport.await(() -> true);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }
}
