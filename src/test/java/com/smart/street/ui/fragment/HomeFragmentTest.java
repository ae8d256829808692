package com.smart.street.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.ui.activity.map.BaiduSreetActivity;
import com.smart.street.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeFragmentTest.PlaceGeocoder.class)
public class HomeFragmentTest {

    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static Address place;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return place == null ? new ArrayList<Address>() : Collections.singletonList(place);
        }
    }

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;
    private BaiduMap map;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        PlaceGeocoder.place = null;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void locate(double latitude, double longitude, String province, String city, String line) {
        Address a = new Address(Locale.SIMPLIFIED_CHINESE);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setAddressLine(0, line);
        PlaceGeocoder.place = a;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.rb_main_location).performClick();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        map = ((MapView) home.getView().findViewById(R.id.bmapView)).getMap();
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private View marker() throws Exception {
        java.lang.reflect.Field f = HomeFragment.class.getDeclaredField("markerView");
        f.setAccessible(true);
        return (View) f.get(home);
    }

    @Test
    public void locatedUserSeesMarkerWithAddressAndCityFreeSet() throws Exception {
        locate(39.915, 116.404, "北京市", "北京市", "北京市东城区东长安街");
        open();
        TestSupport.await(() -> map.getMarkers().size() == 1);
        assertEquals(39.915, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals("北京市东城区东长安街", ((TextView) marker().findViewById(R.id.tv_marker_address)).getText().toString());
        assertEquals(View.VISIBLE, marker().findViewById(R.id.rl_go_street).getVisibility());
        map.performMarkerClick(map.getMarkers().get(0));
        Intent street = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduSreetActivity.class.getName(), street.getComponent().getClassName());
        assertEquals(116.404, street.getDoubleExtra("longitude", 0), 1e-9);
    }
}
