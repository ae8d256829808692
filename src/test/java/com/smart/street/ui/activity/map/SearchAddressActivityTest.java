/*
 * SearchAddressActivity receives a place as a BaiduStreetSearchBean.ResultDTO extra; each test
 * builds one from JSON with Gson and opens the activity. A place with a panorama gets one marker
 * at its coordinates, a map-type button that toggles between satellite and normal, and a visible
 * street button that starts BaiduSreetActivity with the same coordinates. A place without a
 * panorama labels the button "暂无街景", and neither street control starts anything.
 */
package com.smart.street.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.bean.BaiduStreetSearchBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressActivityTest {

    @Before
    public void setUp() {
        // Each test starts from the app state that TestSupport.resetApp sets up.
        TestSupport.resetApp();
    }

    private SearchAddressActivity open(String name, String address, double lat, double lng) {
        // Values are spliced in raw, so names and addresses must not contain quotes or
        // backslashes; doubles print through Double.toString, giving 39.915119 for example.
        String json = "{\"name\":\"" + name + "\",\"address\":\"" + address + "\",\"location\":{\"lat\":" + lat + ",\"lng\":" + lng + "}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAddressActivity.class)
                .putExtra("baiduSearchBean", new Gson().fromJson(json, BaiduStreetSearchBean.ResultDTO.class));
        return Robolectric.buildActivity(SearchAddressActivity.class, intent).setup().get();
    }

    private String text(SearchAddressActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so that posted work, such as starting an activity, has
     * run before anything is asserted.
     */
    private void click(SearchAddressActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeWithPanoramaShowsMarkerAndOpensStreetView() {
        SearchAddressActivity activity = open("天安门广场", "北京市东城区东长安街", 39.915119, 116.403963);
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        List<Marker> markers = map.getMarkers();
        // Exactly one marker is placed, at the place's own coordinates.
        assertEquals(1, markers.size());
        assertEquals(39.915119, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(116.403963, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals("天安门广场", text(activity, R.id.tv_address_name));
        assertEquals("北京市东城区东长安街", text(activity, R.id.tv_address));

        // The map opens in satellite mode, and each iv_map_type click toggles it, so two clicks
        // bring it back to satellite.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(activity, R.id.iv_map_type);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        click(activity, R.id.iv_map_type);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());

        View goStreet = activity.findViewById(R.id.iv_go_street);
        assertEquals(View.VISIBLE, goStreet.getVisibility());
        // getCreatedFromResId names the drawable the background came from, pinning the icon that
        // means a panorama exists.
        assertEquals(R.mipmap.icon_google_type_open, shadowOf(goStreet.getBackground()).getCreatedFromResId());
        assertEquals("进入街景", text(activity, R.id.tv_go_street));
        click(activity, R.id.tv_go_street);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduSreetActivity.class.getName(), next.getComponent().getClassName());
        // The coordinates pass into the launch unchanged, compared within 1e-9.
        assertEquals(39.915119, next.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.403963, next.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void placeWithoutPanoramaSaysSoAndStreetButtonsDoNothing() {
        SearchAddressActivity activity = open("故宫博物院", "北京市东城区景山前街4号", 39.924091, 116.403414);
        assertEquals("暂无街景", text(activity, R.id.tv_go_street));
        // INVISIBLE rather than GONE, so the icon keeps its space in the layout while hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_go_street).getVisibility());
        click(activity, R.id.tv_go_street);
        click(activity, R.id.iv_go_street);
        // Neither click started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
