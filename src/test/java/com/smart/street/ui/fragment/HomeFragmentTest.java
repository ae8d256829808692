/*
 * Drives HomeFragment inside a Robolectric MainActivity with location faked in three places: a
 * Geocoder shadow returns one prepared Address, the LocationManager shadow holds a last known GPS
 * fix, and permissions are granted or answered through the activity's permission request intent.
 * Tests that need a fix call locate() before open() or openLocated(), then click views through
 * click(), which idles the main looper before assertions run. login() registers and signs in a
 * fresh user against the server from TestSupport.server(), optionally as VIP, so free, toll and
 * VIP paths can be compared.
 */
package com.smart.street.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.smart.street.APPConfig;
import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.req.CreatrOrderReq;
import com.smart.street.net.req.RegisterReq;
import com.smart.street.ui.activity.map.BaiduSreetActivity;
import com.smart.street.ui.activity.map.GoogleSreetActivity;
import com.smart.street.ui.activity.map.GoogleStreetListActivity;
import com.smart.street.ui.activity.map.SearchActivity;
import com.smart.street.ui.activity.setting.PayActivity;
import com.smart.street.ui.viewmodel.BaiduStreetModel;
import com.smart.street.ui.viewmodel.LoginViewModel;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeFragmentTest.PlaceGeocoder.class)
public class HomeFragmentTest {

    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static, so the most recent locate() call decides the address for every later lookup,
         * including screens opened later in the same test.
         */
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

    /**
     * Extra key under which a permission request intent carries the requested names; answer()
     * derives the results key by replacing NAMES with RESULTS, giving
     * android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Points are {latitude, longitude}: locate() reads index 0 as latitude and 1 as longitude, and
     * the assertions compare against the same indexes.
     */
    private static final double[] BEIJING = {39.915, 116.404};
    private static final double[] SHENZHEN = {22.5491, 114.066};

    private StandInServer server;
    private Application app;
    /**
     * Set by open(); tearDown() and the next open() destroy it, so only one MainActivity from this
     * class is live at a time.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;
    private BaiduMap map;

    @Before
    public void setUp() {
        // The server handle is kept so login(true) can mark an order as paid.
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Going through pause, stop and destroy in that order runs the activity's normal
            // shutdown callbacks.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Prepares a locating run before the screen asks: the geocoder answer, a GPS fix stamped with
     * the current time, and both location permissions. For locate(BEIJING, "北京市", "北京市") the
     * address line becomes 北京市北京市中心街1号, the text later asserted on the marker.
     */
    private void locate(double[] at, String province, String city) {
        Address a = new Address(Locale.SIMPLIFIED_CHINESE);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setAddressLine(0, province + city + "中心街1号");
        PlaceGeocoder.place = a;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(at[0]);
        fix.setLongitude(at[1]);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void open() {
        // Destroys any MainActivity left from an earlier open() in the same test;
        // cityFreeAnswerDecidesSearchEntryAndGoogleToll opens three times.
        tearDown();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The location tab is clicked before the lookup by tag home, which relies on that fragment
        // having been added.
        activity.findViewById(R.id.rb_main_location).performClick();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        map = ((MapView) view(R.id.bmapView)).getMap();
    }

    private void openLocated() {
        open();
        // Asked with the fragment as owner, ViewModelProvider returns the model stored for that
        // fragment, and the wait ends once its cityFreeLiveData holds a value for this fix.
        TestSupport.await(() -> new ViewModelProvider(home).get(BaiduStreetModel.class).cityFreeLiveData.getValue() != null);
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling the main looper lets anything the click posted run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String next() {
        // getNextStartedActivity removes the intent from the queue, so consecutive calls read
        // consecutive launches.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Answers the pending permission request as the platform would. It takes the request intent
     * the activity started and checks that fine location is asked first. It then returns RESULT_OK
     * with the names and a one-element results array, so only the first name receives result.
     */
    private void answer(int result) {
        Intent ask = shadowOf(activity).getNextStartedActivity();
        String[] names = ask.getStringArrayExtra(NAMES);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, names[0]);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra(NAMES.replace("NAMES", "RESULTS"), new int[]{result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers and signs in a user through HttpUtils and LoginViewModel, waiting until APPConfig
     * holds a token. With vip it also creates a monthly order, marks it paid, logs in again and
     * waits until APPConfig.isVip() is true.
     */
    private void login(boolean vip) {
        // The nanoTime remainder keeps names apart between calls: nanoTime 123456789012 gives
        // 56789012 and the name 13756789012, and a remainder with leading zeros gives a shorter
        // name.
        String name = "137" + (System.nanoTime() % 100000000L);
        RegisterReq req = new RegisterReq();
        req.setUsername(name);
        req.setPassword("123456");
        HttpApiService api = HttpUtils.getService(HttpApiService.class);
        // Its result is not read; the token wait after login is what shows the account works.
        api.register(req);
        LoginViewModel login = new LoginViewModel(app);
        login.login(name, "123456");
        TestSupport.await(() -> !APPConfig.getToken().isEmpty());
        if (vip) {
            // The order is marked paid by its id, parsed from the string the response carries;
            // only then does the second login follow.
            server.markPaid(Long.parseLong(api.createOrder(new CreatrOrderReq(0, "1", "月度会员", 18, "1", "1")).getData().getOrderVo().getId()));
            login.login(name, "123456");
            TestSupport.await(APPConfig::isVip);
        }
    }

    @Test
    public void locatedUserSeesMarkerWithAddressAndStreetEntry() throws Exception {
        locate(BEIJING, "北京市", "北京市");
        openLocated();
        assertEquals(1, map.getMarkers().size());
        assertEquals(BEIJING[0], map.getMarkers().get(0).getPosition().latitude, 1e-9);
        Field f = HomeFragment.class.getDeclaredField("markerView");
        f.setAccessible(true);
        View marker = (View) f.get(home);
        assertEquals("北京市北京市中心街1号", ((TextView) marker.findViewById(R.id.tv_marker_address)).getText().toString());
        assertEquals(View.VISIBLE, marker.findViewById(R.id.rl_go_street).getVisibility());
        map.performMarkerClick(map.getMarkers().get(0));
        Intent street = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduSreetActivity.class.getName(), street.getComponent().getClassName());
        assertEquals(BEIJING[1], street.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(View.GONE, view(R.id.ll_home_search).getVisibility());
    }

    @Test
    public void cityFreeAnswerDecidesSearchEntryAndGoogleToll() {
        login(false);
        locate(SHENZHEN, "广东省", "深圳市");
        openLocated();
        assertTrue((Boolean) SPUtils.getParam("is_city_free", false));
        assertEquals(View.GONE, view(R.id.ll_home_search).getVisibility());
        click(R.id.iv_google_mode);
        click(R.id.iv_into_google);
        assertEquals(GoogleSreetActivity.class.getName(), next());

        locate(BEIJING, "北京市", "北京市");
        openLocated();
        assertEquals(false, SPUtils.getParam("is_city_free", true));
        assertEquals(View.VISIBLE, view(R.id.ll_home_search).getVisibility());
        click(R.id.ll_home_search);
        assertEquals(SearchActivity.class.getName(), next());
        click(R.id.iv_google_mode);
        click(R.id.iv_into_google);
        assertEquals(PayActivity.class.getName(), next());

        // Same Beijing fix, now with a Wi-Fi connection that has an SSID; reopening stores
        // is_city_free true and hides search again, so the answer depends on more than the fix.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("MIOffice-5G");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        openLocated();
        assertTrue((Boolean) SPUtils.getParam("is_city_free", false));
        assertEquals(View.GONE, view(R.id.ll_home_search).getVisibility());
    }

    @Test
    public void vipTollUserEntersGooglePanorama() {
        login(true);
        locate(BEIJING, "北京市", "北京市");
        openLocated();
        assertEquals(View.VISIBLE, view(R.id.ll_home_search).getVisibility());
        click(R.id.iv_google_mode);
        click(R.id.iv_into_google);
        assertEquals(GoogleSreetActivity.class.getName(), next());
    }

    @Test
    public void missingPermissionIsAskedAndRefusalLeadsToSettings() {
        open();
        click(R.id.iv_sub);
        assertEquals("请先定位", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_map_type);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("申请定位权限", ((TextView) ask.findViewById(R.id.tv_ok)).getText().toString());
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        ask.findViewById(R.id.tv_ok).performClick();
        answer(PackageManager.PERMISSION_DENIED);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用本软件前需要开启定位权限，请去设置界面开启", shadowOf(settings).getMessage().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // Second round: locate() runs before the grant is answered, so the fix, the geocoder
        // answer and the permissions are in place when the granted result arrives and the marker
        // can appear.
        click(R.id.iv_location);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        locate(SHENZHEN, "广东省", "深圳市");
        answer(PackageManager.PERMISSION_GRANTED);
        TestSupport.await(() -> map.getMarkers().size() == 1);
    }

    @Test
    public void noFixIsReportedAndLocateTriesAgain() {
        // Only coarse location is granted and no fix exists, so the locating attempt made on open
        // ends in a 定位失败 toast and no marker.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        // Idling lets the attempt started during open() finish before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败"));
        assertEquals(0, map.getMarkers().size());
        locate(SHENZHEN, "广东省", "深圳市");
        // Once a fix exists, iv_location toasts 正在定位... and places the marker at Shenzhen within
        // the same click(), since click() idles the looper.
        click(R.id.iv_location);
        assertEquals("正在定位...", ShadowToast.getTextOfLatestToast());
        assertEquals(SHENZHEN[0], map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void zoomStaysWithinBoundsAndMapTypeToggles() {
        locate(BEIJING, "北京市", "北京市");
        openLocated();
        assertEquals(17, map.getMapStatus().zoom, 0);
        click(R.id.iv_add);
        assertEquals(18, map.getMapStatus().zoom, 0);
        for (int i = 0; i < 5; i++) {
            click(R.id.iv_add);
        }
        assertEquals(20, map.getMapStatus().zoom, 0);
        for (int i = 0; i < 20; i++) {
            click(R.id.iv_sub);
        }
        assertEquals(5, map.getMapStatus().zoom, 0);
        assertEquals(1, map.getMarkers().size());
        click(R.id.iv_map_type);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(R.id.iv_map_type);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void googleModeFollowsMapCentreAndTogglesBack() {
        locate(BEIJING, "北京市", "北京市");
        openLocated();
        click(R.id.iv_google_mode);
        assertEquals(View.VISIBLE, view(R.id.cv_home_google).getVisibility());
        assertEquals(0, map.getMarkers().size());
        assertEquals(40.761271, map.getMapStatus().target.latitude, 1e-6);
        String url = shadowOf((android.webkit.WebView) view(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("longitude=-73.984398&latitude=40.761271"));
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(48.858370, 2.294481)).build()));
        url = shadowOf((android.webkit.WebView) view(R.id.webview)).getLastLoadedUrl();
        // The url carries six decimals, so 48.858370 keeps its trailing zero, though the double
        // itself prints as 48.85837.
        assertTrue(url, url.contains("longitude=2.294481&latitude=48.858370"));
        click(R.id.iv_into_google);
        Intent google = shadowOf(activity).getNextStartedActivity();
        assertEquals(48.858370, google.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("全球街景", google.getStringExtra("name"));

        click(R.id.iv_google_mode);
        assertEquals(View.GONE, view(R.id.cv_home_google).getVisibility());
        assertEquals(BEIJING[0], map.getMapStatus().target.latitude, 1e-9);
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void googleStreetsListAndMore() {
        open();
        RecyclerView rv = (RecyclerView) view(R.id.rv_google);
        // No fix or login is set up; the wait also needs three laid-out child views, since
        // getChildAt only sees rows that were laid out.
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3);
        assertEquals("埃菲尔铁塔", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_ar_name)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.iv_ar).performClick();
        Intent google = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleSreetActivity.class.getName(), google.getComponent().getClassName());
        assertEquals("埃菲尔铁塔", google.getStringExtra("name"));
        click(R.id.tv_more);
        assertEquals(GoogleStreetListActivity.class.getName(), next());
    }

    @Test
    public void loginEventRefetchesConfig() {
        open();
        SPUtils.setParam("googleUrl", "file:///old.html");
        SPUtils.setParam("is_city_free", true);
        login(false);
        TestSupport.await(() -> !"file:///old.html".equals(SPUtils.getParam("googleUrl", "")));
        assertEquals(false, SPUtils.getParam("is_city_free", true));
        assertEquals(View.VISIBLE, view(R.id.ll_home_search).getVisibility());
    }
}
