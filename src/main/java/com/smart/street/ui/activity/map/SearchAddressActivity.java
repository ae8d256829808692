/*
 * Shows one chosen search result on a Baidu map. The passed-in baiduSearchBean supplies the
 * coordinates, name and address; the map is centred on that point and a marker is placed there. A
 * panorama lookup at the same point sets hasStreet, which decides whether the street-view buttons
 * open the street-view screen. The MapView follows the activity's resume, pause, save and destroy
 * callbacks. An optional banner ad loads with a bounded retry count, and a city-charge response
 * from the view model is saved to preferences after a Wi-Fi name check.
 */
package com.smart.street.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.kongzue.dialog.v2.CustomDialog;
import com.smart.street.APPConfig;
import com.smart.street.App;
import com.smart.street.R;
import com.smart.street.adcontroller.BannerLoadListener;
import com.smart.street.adcontroller.utils.BannerAdManager;
import com.smart.street.adcontroller.utils.UIUtils;
import com.smart.street.base.BaseActivity;
import com.smart.street.bean.BaiduStreetSearchBean;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.res.IsCityFreeRes;
import com.smart.street.ui.viewmodel.BaiduStreetModel;
import com.smart.street.utils.AppInfoUtils;
import com.smart.street.utils.JumpUtils;
import com.smart.street.utils.LogUtils;
import com.smart.street.utils.NetworkUtil;
import com.smart.street.utils.SPUtils;
import com.smart.street.utils.ToastUtils;

public class SearchAddressActivity extends BaseActivity<BaiduStreetModel> implements BaiduMap.OnMapLoadedCallback {
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.iv_go_street)
    ImageView mGoStreetIv;
    private CustomDialog customDialog;
    @BindView(R.id.tv_go_street)
    TextView mGoStreetTv;
    @BindView(R.id.tv_address_name)
    TextView mAddressNameTv;
    @BindView(R.id.tv_address)
    TextView mAddressTv;
    @BindView(R.id.ll_map_no)
    LinearLayout llMapNo;
    @BindView(R.id.rl_ad)
    RelativeLayout adLayout;
    BaiduStreetSearchBean.ResultDTO baiduSearchBean;
    private double latitude;
    private double longitude;
    private GeoCoder mCoder;
    private BaiduMap mBaiduMap;

    private boolean isFristLocation;
    private float zoom = 15;
    private MapView mMapView = null;
    private BitmapDescriptor bitmapDescriptor;
    private boolean hasStreet = false;
    private View markerView;
    //banner广告
    private BannerLoadListener bannerLoadListener;
    private BannerAdManager bannerAdManager;
    private int retryAd = 3;

    @Override
    protected int layoutId() {
        SDKInitializer.initialize(App.getContext());
        // The panorama manager is created and initialised only when isIllegalPanoSDKUser returns
        // false. Its permission callback ignores the result.
        if (!BMapManager.isIllegalPanoSDKUser()) {
            BMapManager mBMapMan = new BMapManager(App.getContext());
            mBMapMan.init(permissionState -> {
            });
        }
        return R.layout.activity_search_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        App.getIntance().initMap();
        // The marker layout is inflated once and kept, so currentLocation can hide its street
        // button and render it into a new bitmap.
        markerView = LayoutInflater.from(SearchAddressActivity.this).inflate(R.layout.map_market, null);
        bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //开启地图的定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //关闭室内图
        mBaiduMap.setIndoorEnable(false);
        mBaiduMap.setOnMapLoadedCallback(this);

        //设置地图模式：当前地图模式为卫星地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        // Also called from onMapLoaded, so the logo or zoom child is hidden again once loading
        // finishes.
        mapConfig();

        isFristLocation = true;

        mMapView.onSaveInstanceState(savedInstanceState);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });

    }

    private void setSearchVisib() {
        checkManpNo();
    }

    private void checkManpNo() {
        // The no-map panel is shown only when the channel metadata contains one specific channel
        // tag. Every other channel hides it.
        if (!AppInfoUtils.metadata("UMENG_CHANNEL").contains("huawei")) {
            llMapNo.setVisibility(View.GONE);
        } else {
            llMapNo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_map_type, R.id.iv_location, R.id.tv_go_street, R.id.iv_go_street})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_map_type:
                // Toggles between satellite and normal. Any type other than satellite switches to
                // satellite.
                if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                } else {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
                break;
            case R.id.iv_go_street:
            case R.id.tv_go_street:
                // hasStreet is set by checkPanorama in initData, so these buttons do nothing
                // unless a panorama was found at the result's point.
                if (!hasStreet) {
                    return;
                }
                Intent intent = new Intent(this, BaiduSreetActivity.class);
                // Coordinates are read again from the passed-in result and sent as double extras
                // named latitude and longitude.
                double lat = baiduSearchBean.getLocation().getLat();
                intent.putExtra("longitude", baiduSearchBean.getLocation().getLng().doubleValue());
                intent.putExtra("latitude", lat);

                startActivity(intent);
                break;
            case R.id.iv_location:
                currentLocation();
                break;
        }
    }

    /**
     * When no user name is stored, it dismisses any earlier dialog so only one is open, shows a
     * go-login dialog and returns true. It returns false when a name exists.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(APPConfig.getUserName())) {
            if (customDialog != null)
                customDialog.doDismiss();
            customDialog = CustomDialog.show(this, R.layout.dialog_gologin, new CustomDialog.OnBindView() {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    v.findViewById(R.id.tv_cancel).setOnClickListener((view) -> customDialog.doDismiss());
                    v.findViewById(R.id.tv_comfirm).setOnClickListener((view) -> {
                        JumpUtils.goLogin();
                        customDialog.doDismiss();
                    });
                }
            });
            return true;
        }
        return false;
    }


    @Override
    protected void initData() {


        String fullAdId = (String) SPUtils.getParam("adFullAd", "");
        String bannerId = (String) SPUtils.getParam("adBannerAd", "");

        if (APPConfig.isShowAd() && !TextUtils.isEmpty(bannerId)) {
            adLayout.setVisibility(View.VISIBLE);
            // The banner is requested at full screen width and a height of 75. Each retry reuses
            // these values.
            int width = UIUtils.getScreenWidthInPx(activity);
            bannerAdManager = new BannerAdManager(this, adLayout);
            bannerLoadListener = new BannerLoadListener() {
                @Override
                public void onLoadFinish() {
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadError() {
                    // Each load error retries while retryAd is above zero, so at most three
                    // retries follow the first attempt (3, 2, 1, then 0 stops). The layout is
                    // hidden on every error and shown again by onLoadFinish.
                    if (retryAd > 0) {
                        bannerAdManager.loadExpressAd(bannerId, width, 75, bannerLoadListener);
                        retryAd--;
                    }
                    adLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdClose() {
                    adLayout.setVisibility(View.GONE);
                }
            };
            bannerAdManager.loadExpressAd(bannerId, width, 75, bannerLoadListener);

        } else {
            adLayout.setVisibility(View.GONE);
        }
        // This must run before checkPanorama because it copies the result's coordinates into
        // latitude and longitude. Without a result both stay 0, and the lookup runs at (0, 0).
        currentLocation();
        // checkPanorama has already made the icon visible. The else branch overrides that and
        // hides it when no panorama exists.
        if (checkPanorama(longitude, latitude)) {
            mGoStreetIv.setBackgroundResource(R.mipmap.icon_google_type_open);
            mGoStreetTv.setText("进入街景");
        } else {
            mGoStreetIv.setVisibility(View.INVISIBLE);
            mGoStreetTv.setText("暂无街景");
        }
    }

    @Override
    protected void initViewModel() {
        viewModel.cityFreeLiveData.observe(this, new Observer<DataResponse<IsCityFreeRes>>() {
            @Override
            public void onChanged(DataResponse<IsCityFreeRes> isCityFreeDataResponse) {
                // The default is "charged". Only a successful response whose config address has
                // isCharge equal to "0" marks the city free.
                boolean isFrees = false;
                if (isCityFreeDataResponse.isSuccess()) {
                    IsCityFreeRes.ConfigAddressBean configAddressBean = isCityFreeDataResponse.getData().getConfigAddress();
                    if (configAddressBean != null && "0".equals(configAddressBean.getIsCharge())) {
                        isFrees = true;
                    }
                }
                //获取到的wifiSSID名字会带有一对双引号，需做处理
                String wifiSsid = NetworkUtil.getNetName(SearchAddressActivity.this).replaceAll("\"", "");
                // A fixed set of Wi-Fi network names also sets the free flag, whatever the server
                // returned.
                if ("Huawei-Internet".equals(wifiSsid) || "Huawei-Internet-CCS".equals(wifiSsid)) {
                    isFrees = true;
                } else if ("vivo-QC".equals(wifiSsid) || "vivo-free".equals(wifiSsid)) {
                    isFrees = true;
                } else if ("OPPO".equals(wifiSsid) || "OPPO-TEST".equals(wifiSsid)) {
                    isFrees = true;
                } else if ("MIOffice-5G".equals(wifiSsid)) {
                    isFrees = true;
                }
                // The result is saved under is_city_free before the no-map panel's visibility is
                // refreshed.
                SPUtils.setParam("is_city_free", isFrees);
                setSearchVisib();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view together with the activity. mMapView is assigned in initView, so
        // that method has to have run.
        mMapView.onDestroy();
    }

    @Override
    public void onMapLoaded() {
        mapConfig();
    }


    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    public void goToLocation() {
        // A value of exactly 0 or Double.MIN_VALUE on either axis counts as "no location". This
        // means a point lying exactly on the equator or the prime meridian is also refused.
        if (latitude == 0 || longitude == 0 || (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE)) {
            ToastUtils.showToast("请先定位");
            return;
        }
        // Centres the map on the point at the zoom field's level, 15 unless changed.
        MapStatus.Builder builder = new MapStatus.Builder()
                .target(new LatLng(latitude, longitude)).zoom(zoom);

        // 改变地图状态
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MarkerOptions option = new MarkerOptions().position(new LatLng(latitude, longitude)).
                icon(bitmapDescriptor);
        // Clearing the map first keeps exactly one marker on it.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
    }

    public void currentLocation() {
        // With no result passed in, the previous latitude and longitude are kept. They start at 0,
        // so the toast appears and the map is not moved.
        if (baiduSearchBean != null) {
            latitude = baiduSearchBean.getLocation().getLat();
            longitude = baiduSearchBean.getLocation().getLng();
            mAddressNameTv.setText(baiduSearchBean.getName());
            mAddressTv.setText(baiduSearchBean.getAddress());
        }
        if (latitude == 0 || longitude == 0 || (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE)) {
            ToastUtils.showToast("请先定位");
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder()
                .target(new LatLng(latitude, longitude)).zoom(zoom);

        // 改变地图状态
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // The street button inside the marker layout is hidden before the view is rendered again.
        // The new descriptor replaces the one built in initView, so this marker never shows the
        // button.
        markerView.findViewById(R.id.rl_go_street).setVisibility(View.GONE);
        bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
        MarkerOptions option = new MarkerOptions().position(new LatLng(latitude, longitude)).
                icon(bitmapDescriptor);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        // A null view returns before the input service is fetched. HIDE_NOT_ALWAYS does not hide a
        // keyboard that was shown with SHOW_FORCED.
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // 隐藏软件盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 地图配置，隐藏ZoomControls及logo
     */
    private void mapConfig() {
        // Only the child at index 1 is checked, and it is hidden only when it is an ImageView or
        // ZoomControls. Zoom controls are also turned off through the API in either case.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showZoomControls(false);
    }

    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 75 dp at density 2.75 gives 206.25, which
        // becomes 206.
        return Math.round(dp * density);
    }

    /**
     * 检查是否支持街景
     *
     * @param LongitudeWgs84 经度
     * @param LatitudeWgs84  纬度
     * @return true：支持 false：不支持
     */
    private boolean checkPanorama(double LongitudeWgs84, double LatitudeWgs84) {

        // The panorama info is returned directly, so this call blocks until the lookup finishes.
        // Both branches make the icon and label visible and leave any hiding to the caller.
        // hasStreet stores the answer for the click handler.
        boolean streetPano = PanoramaRequest.getInstance(this).getPanoramaInfoByLatLon(LongitudeWgs84, LatitudeWgs84).hasStreetPano();
        if (streetPano) {
            LogUtils.d("long=" + LongitudeWgs84 + "," + "latitude=" + LatitudeWgs84 + "," + "有街景");
            mGoStreetIv.setVisibility(View.VISIBLE);
            mGoStreetTv.setVisibility(View.VISIBLE);
            hasStreet = true;
            return true;
        } else {
            LogUtils.d("long=" + LongitudeWgs84 + "," + "latitude=" + LatitudeWgs84 + "," + "无街景");
            hasStreet = false;
            mGoStreetIv.setVisibility(View.VISIBLE);
            mGoStreetTv.setVisibility(View.VISIBLE);
            return false;
        }
    }

}
