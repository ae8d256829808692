/*
 * Drives the home screen: a Baidu map centred on the device's location fix, a grid of street-view
 * entries fetched from the server, a web view showing a panorama page for the current map centre,
 * and a list of address search results. Fixes flow from the location listener into the latitude
 * and longitude fields. The first valid fix clears isFristLocation, places the marker and asks the
 * view model about the area; until then the zoom and centring actions only show a prompt. LiveData
 * observers store server config and free flags through SPUtils, and setSearchVisib reads them back
 * to show or hide the search entry. Map moves reload the web view from the stored googleUrl
 * template, and MapView lifecycle calls are forwarded from the fragment's own callbacks.
 */
package com.smart.street.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.smart.street.APPConfig;
import com.smart.street.App;
import com.smart.street.AppExecutors;
import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.base.BaseFragment;
import com.smart.street.bean.BaiduStreetSearchBean;
import com.smart.street.event.LoginEvent;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.req.StreetByTypeReq;
import com.smart.street.net.res.IsCityFreeRes;
import com.smart.street.net.res.StreetResponse;
import com.smart.street.service.LocationService;
import com.smart.street.ui.activity.login.StartActivity;
import com.smart.street.ui.activity.map.BaiduSreetActivity;
import com.smart.street.ui.activity.map.GoogleSreetActivity;
import com.smart.street.ui.activity.map.GoogleStreetListActivity;
import com.smart.street.ui.activity.setting.PayActivity;
import com.smart.street.ui.activity.setting.WebActivity;
import com.smart.street.ui.adapter.GoogleStreetAdapter;
import com.smart.street.ui.adapter.SearchAddressAdapter;
import com.smart.street.ui.customerview.LollipopFixedWebView;
import com.smart.street.ui.viewmodel.BaiduStreetModel;
import com.smart.street.utils.AppInfoUtils;
import com.smart.street.utils.JumpUtils;
import com.smart.street.utils.LogUtils;
import com.smart.street.utils.NetworkUtil;
import com.smart.street.utils.SPUtils;
import com.smart.street.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnMapLoadedCallback so location tracking starts only after the map has finished
 * loading; see onMapLoaded.
 */
public class HomeFragment extends BaseFragment<BaiduStreetModel> implements BaiduMap.OnMapLoadedCallback {

    /**
     * Argument keys shared by newInstance, which writes the bundle, and onCreate, which reads it
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Marker layout inflated once and reused. Its address text and street button are edited in
     * place, then re-rendered into bitmapDescriptor before each marker is drawn.
     */
    private View markerView;
    private BitmapDescriptor bitmapDescriptor;
    private LocationService locationService;
    private BaiduMap mBaiduMap;
    /**
     * Stays true from initView until the first usable fix arrives. While true, goNewZoom,
     * goToLocation and currentHomeLocation stop early and show locationPrompt.
     */
    private boolean isFristLocation;
    /**
     * Last fix written by the location listener. Zero or Double.MIN_VALUE in either field counts
     * as "no fix" in every guard below.
     */
    private double latitude;
    private double longitude;
    /**
     * Fixed zoom used whenever the map is recentred. changeZoom is the separate value moved by the
     * plus and minus buttons, clamped to 5..20.
     */
    private float zoom = 17;
    private float changeZoom = 17;
    private String address;
    private MainActivity mainActivity;
    private String[] permissions;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.tv_gaode_prompt)
    TextView tvGaodePrompt;
    @BindView(R.id.ll_map_no)
    LinearLayout llMapNo;
    @BindView(R.id.cv_home_google)
    LinearLayout mHomeGoogle;
    @BindView(R.id.rv_google)
    RecyclerView mGoogleRv;
    @BindView(R.id.webview)
    LollipopFixedWebView webview;
    @BindView(R.id.iv_google_mode)
    ImageView mGoogleModeIv;
    private String mParam1;
    private String mParam2;
    private CustomDialog customDialog;
    @BindView(R.id.rv_search)
    RecyclerView mSearchRV;
    @BindView(R.id.search_card)
    RelativeLayout mSearchCardView;
    @BindView(R.id.ll_home_search)
    LinearLayout mSearchLayout;
    private SearchAddressAdapter searchAddressAdapter;
    private double lastUploadLatitude;
    private double lastUploadLongitude;
    /**
     * Text built by onLocDiagnosticMessage. It is shown as the toast when an action is attempted
     * before the first fix, and is empty if no diagnostic has matched yet.
     */
    private String locationPrompt;
    private GoogleStreetAdapter googleStreetAdapter;
    /**
     * Written on the network thread in getStreetDataByType and read on the handler's thread when
     * message 0 arrives.
     */
    private List<StreetResponse.PageInfoBean.StreetBean> tempData;
    private GeoCoder mCoder;
    /**
     * Defaults to a fixed city name in onCreate and is replaced by each fix's city.
     */
    private String city;
    /**
     * Same view as bmapView, looked up again in initView; every map call and lifecycle forward
     * goes through this field.
     */
    private MapView mMapView = null;
    private String addressID = "";
    /**
     * Toggled by the mode button; true shows the street-view panel and moves the map to a fixed
     * coordinate pair.
     */
    private boolean isGoogleType = false;
    /**
     * Centre used when opening the full street-view screen. It is set when map movement ends and
     * when street-view mode is switched on.
     */
    private LatLng googleLatlng;

    public HomeFragment() {
    }

    /**
     * Standard factory that packs both strings into the fragment's arguments so they survive
     * recreation; onCreate unpacks them.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-arg constructor is used without newInstance, so both
        // params stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        //初始化 GeoCoder
        initGeoCoder();
        city = "北京市";
    }

    @Override
    protected int layoutId() {
        // SDK initialisation is placed in layoutId, so it runs when the base class asks for the
        // layout. The panorama manager is set up only when the SDK does not flag the app as an
        // illegal panorama user, and its permission callback ignores the result.
        SDKInitializer.initialize(App.getContext());
        if (!BMapManager.isIllegalPanoSDKUser()) {
            BMapManager mManager = new BMapManager(App.getContext());
            mManager.init(permissionState -> {
            });
        }
        return R.layout.fragment_home;
    }

    /**
     * Shows the "no map" panel from the build's channel metadata. One channel substring shows the
     * panel without the prompt text, a second shows both, and any other channel leaves the panel
     * hidden.
     */
    private void checkManpNo() {
        llMapNo.setVisibility(View.GONE);
        String channel = AppInfoUtils.metadata("UMENG_CHANNEL");
        if (channel.contains("huawei")) {
            llMapNo.setVisibility(View.VISIBLE);
            tvGaodePrompt.setVisibility(View.GONE);
        } else if (channel.contains("oppo")) {
            llMapNo.setVisibility(View.VISIBLE);
            tvGaodePrompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy; onLoginEvent depends on
        // it.
        EventBus.getDefault().register(this);
        locationService = App.getIntance().locationService;
        markerView = LayoutInflater.from(getContext()).inflate(R.layout.map_market, null);
        // fromView renders the view as it is now, so later edits to markerView need a new
        // descriptor before they appear on the map.
        bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
        mMapView = view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // The guard against indoor view and the map-loaded callback are set before
        // mMapView.onCreate is called further down.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setIndoorEnable(false);

        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        searchAddressAdapter = new SearchAddressAdapter(new ArrayList<>(), getActivity());
        // Tapping a search result opens the street-view screen at that result's coordinates.
        // Without coarse location permission, the permission dialog is shown instead and the list
        // stays visible.
        searchAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                } else {
                    // Any failure while reading the tapped item's location is logged and
                    // swallowed, so a result without coordinates does nothing.
                    try {
                        mSearchRV.setVisibility(View.GONE);
                        double latitude2 = searchAddressAdapter.getData().get(position).getLocation().getLat();
                        double longitude2 = searchAddressAdapter.getData().get(position).getLocation().getLng();
                        Intent intent = new Intent(getContext(), BaiduSreetActivity.class);
                        intent.putExtra("longitude", longitude2);
                        intent.putExtra("latitude", latitude2);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        mSearchRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchRV.setAdapter(searchAddressAdapter);

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });

        // Hides the SDK's own zoom widgets; onMapLoaded runs this again once the map has loaded.
        mapConfig();

        // Reset before any fix arrives, so the guarded actions wait for the listener's first
        // result.
        isFristLocation = true;
        mMapView.onCreate(getContext(), savedInstanceState);

        permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        initWebview();

        // Only the finish callback acts, so a drag or fling reloads the panorama page once, when
        // movement stops.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //地图中心点变化后，重新加载对应位置的街景页面
                googleLatlng = mBaiduMap.getMapStatus().target;
                // The template comes from the server config (configLiveData) when stored, else the
                // bundled page, and takes longitude first, then latitude.
                String googleUrl = (String) SPUtils.getParam("googleUrl", "file:///android_asset/web/panorama/google.html?longitude=%f&latitude=%f&server=cdn.panorama.example");
                // Locale.US keeps the decimal point a dot whatever the device language. %f prints
                // six decimals, e.g. longitude 116.404 and latitude 39.915 become 116.404000 and
                // 39.915000.
                String url = String.format(Locale.US, googleUrl, googleLatlng.longitude, googleLatlng.latitude);
                webview.loadUrl(url);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });

        googleStreetAdapter = new GoogleStreetAdapter(new ArrayList<>(), getContext());
        // Three columns, matching the three items requested by getStreetDataByType below.
        mGoogleRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mGoogleRv.setAdapter(googleStreetAdapter);
        googleStreetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoogleSreetActivity.class);
                double latitude = googleStreetAdapter.getData().get(position).getLatitude();
                double longitude = googleStreetAdapter.getData().get(position).getLongitude();
                // A zero in either coordinate marks an entry without street view; a toast is shown
                // and nothing opens.
                if (longitude != 0 && latitude != 0) {
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("name", googleStreetAdapter.getData().get(position).getName());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("地址暂无街景");
                }
            }
        });
        // Loads the first page of three street-view entries for the home panel.
        getStreetDataByType("google", 1, 3);

        // Search visibility and network-based free flags are applied once at start-up. The
        // location listener and observers call both again later.
        setSearchVisib();
        wifiCheck();
    }

    /**
     * Created when the fragment is constructed, so it delivers on that thread's looper. It hands
     * results from the network thread to the adapter.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // Replaces the adapter contents with the list the network thread just stored in
                // tempData.
                googleStreetAdapter.setNewData(tempData);
            }
            return false;
        }
    });

    /**
     * Runs the request on the network executor and passes the list through tempData and message 0
     * to mHandler. Any exception while reading data, page info or list ends in a toast of the
     * response's message instead.
     */
    public void getStreetDataByType(String type, int pageNum, int reqPageSize) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(() -> {
            DataResponse<StreetResponse> dataResponse = HttpUtils.getService(HttpApiService.class).getStreetDataByType(new StreetByTypeReq(type, pageNum, reqPageSize));
            try {
                tempData = dataResponse.getData().getPageInfo().getList();
                mHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                ToastUtils.showToast(dataResponse.getMessage());
            }
        });
    }

    /**
     * Runs checkManpNo first, then shows the search entry only when APPConfig.isToll() is true.
     */
    private void setSearchVisib() {
        checkManpNo();
        if (APPConfig.isToll()) {
            mSearchLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.iv_sub, R.id.iv_add, R.id.iv_location, R.id.iv_map_type, R.id.iv_into_google, R.id.tv_more, R.id.iv_google_mode, R.id.ll_home_search})
    public void onViewClicked(View view) {
        // Dispatches all bound buttons. Zoom steps change changeZoom by one within 5..20; location
        // and map-type toggles first require coarse location permission.
        switch (view.getId()) {
            case R.id.iv_sub:
                LogUtils.d("zoom=" + changeZoom);
                // Clamped at 5: pressing minus at 5 gives 4, which is raised back to 5 before the
                // map is animated.
                changeZoom -= 1;
                if (changeZoom < 5) {
                    changeZoom = 5;
                }
                goNewZoom();
                break;
            case R.id.iv_add:
                changeZoom += 1;
                LogUtils.d("zoom=" + changeZoom);
                // Clamped at 20: pressing plus at 20 gives 21, which is lowered back to 20.
                if (changeZoom > 20) {
                    changeZoom = 20;
                }
                goNewZoom();
                break;
            case R.id.iv_location:
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                } else {
                    // Recentres on the last fix and rebuilds the marker with the last address
                    // text.
                    currentHomeLocation(address);
                }
                break;
            case R.id.iv_map_type:
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                } else {
                    // Flips between satellite and normal; any type other than satellite switches
                    // to satellite.
                    if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    } else {
                        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    }
                }
                break;
            case R.id.iv_into_google:
                // 先判断是否会员
                if (APPConfig.isToll()) {
                    if (APPConfig.isVip()) {
                        Intent intent = new Intent(getActivity(), GoogleSreetActivity.class);
                        intent.putExtra("latitude", googleLatlng.latitude);
                        intent.putExtra("longitude", googleLatlng.longitude);
                        intent.putExtra("name", "全球街景");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), PayActivity.class));
                    }
                } else {
                    Intent intent = new Intent(getActivity(), GoogleSreetActivity.class);
                    intent.putExtra("latitude", googleLatlng.latitude);
                    intent.putExtra("longitude", googleLatlng.longitude);
                    intent.putExtra("name", "全球街景");
                    startActivity(intent);
                }
                break;
            case R.id.tv_more:
                Intent intent = new Intent(getActivity(), GoogleStreetListActivity.class);
                startActivity(intent);
                break;
            //google模式切换
            case R.id.iv_google_mode:
                // Flips the flag before applying it, so each tap alternates between street-view
                // mode and normal mode.
                isGoogleType = !isGoogleType;
                changeGoogleMode(isGoogleType);
                break;
            case R.id.ll_home_search:
                // Opens the search screen, passing 200.
                JumpUtils.goSearch(requireActivity(), 200);
                break;
        }
    }

    /**
     * Animates only the zoom level to changeZoom, then redraws the single marker at the last fix
     * with the current descriptor. It stops with a toast while there is no fix or the first fix is
     * still pending.
     */
    public void goNewZoom() {
        if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            ToastUtils.showToast("请先定位");
            return;
        }
        if (isFristLocation) {
            ToastUtils.showToast(locationPrompt);
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(changeZoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MarkerOptions option = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(bitmapDescriptor);
        // clear() removes every overlay, so the map shows exactly one marker after each call.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
    }

    /**
     * When true, the panel is shown, markers are cleared and the map jumps without animation to a
     * fixed coordinate pair. The panorama page then loads for it in the same longitude-first
     * format as the map-move handler. When false, the panel is hidden and the map recentres on the
     * last fix.
     */
    private void changeGoogleMode(boolean type) {
        if (type) {
            mBaiduMap.clear();
            mHomeGoogle.setVisibility(View.VISIBLE);
            googleLatlng = new LatLng(40.761271356643, -73.9843976218942);
            MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(googleLatlng).zoom(zoom).build());
            mBaiduMap.setMapStatus(status);
            String googleUrl = (String) SPUtils.getParam("googleUrl", "file:///android_asset/web/panorama/google.html?longitude=%f&latitude=%f&server=cdn.panorama.example");
            String url = String.format(Locale.US, googleUrl, googleLatlng.longitude, googleLatlng.latitude);
            webview.loadUrl(url);
        } else {
            mHomeGoogle.setVisibility(View.GONE);
            currentLocation();
        }
    }

    @Override
    public void onMapLoaded() {
        // Runs again after loading, since the SDK's widgets can be present only once the map is
        // ready.
        mapConfig();
        // Before Android M, permissions are granted at install time, so the service starts without
        // a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startService();
            }
        } else {
            startService();
        }
    }

    /**
     * Reuses the app-wide location service and builds one only when that is null. The default
     * option is reapplied and the listener registered before start.
     */
    private void startService() {
        if (null == locationService) {
            locationService = new LocationService(getActivity());
        }
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.registerListener(mListener);
        locationService.start();
    }

    private void stopService() {
        // Does nothing when the service was never started, so onDestroy and the listener can both
        // call it.
        if (null != locationService && locationService.isStart()) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    /**
     * The confirm button starts the runtime request for the permissions array and closes the
     * dialog; the close icon only dismisses.
     */
    private void showApplyForPermissions() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_defult_sing_config, (dialog, contentView) -> {
            TextView tv_ok = contentView.findViewById(R.id.tv_ok);
            TextView dialog_prompt = contentView.findViewById(R.id.dialog_prompt);
            tv_ok.setText("申请定位权限");
            dialog_prompt.setText("使用本软件需要开启定位权限，否则定位功能无法使用");
            contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                customDialog.doDismiss();
            });
            tv_ok.setOnClickListener(v -> {
                getLocationPermissions(permissions);
                customDialog.doDismiss();
            });
        });

    }

    /**
     * Receives fixes from the location service. A server-error type and a null result are ignored.
     * A Double.MIN_VALUE coordinate means no usable fix: it retries the free checks on the first
     * attempt and returns without changing state.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的结果
            if (null != bdLocation && bdLocation.getLocType() != BDLocation.TypeServerError) {
                if (bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                    if (isFristLocation) {
                        wifiCheck();
                        setSearchVisib();
                    }
                    return;
                }
                //获取纬度信息
                latitude = bdLocation.getLatitude();
                //获取经度信息
                longitude = bdLocation.getLongitude();
                // Both coordinate pairs are updated together. currentHomeLocation checks this pair
                // for a fix but draws the marker at latitude and longitude.
                locationLatitude = bdLocation.getLatitude();
                locationLongitude = bdLocation.getLongitude();
                address = bdLocation.getAddrStr();
                city = bdLocation.getCity();
                // Only the first usable fix recentres the map and places the marker. The area sent
                // for the free check is province followed by city, joined without a separator.
                if (isFristLocation) {
                    isFristLocation = false;

                    currentLocation(address);
                    String area = bdLocation.getProvince() + bdLocation.getCity();
                    viewModel.isCityFree(area);
                }
                // Tracking stops after each usable fix, so every startService call yields one
                // position; currentHomeLocation restarts it when no fix is known.
                stopService();
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(bdLocation.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(bdLocation.getLocType());
                sb.append("\nlocType description : ");// 对应的定位类型说明
                sb.append(bdLocation.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(bdLocation.getLatitude());
                sb.append("\nlongtitude : ");// 经度
                sb.append(bdLocation.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(bdLocation.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(bdLocation.getCountryCode());
                sb.append("\nProvince : ");// 获取省份
                sb.append(bdLocation.getProvince());
                sb.append("\nCountry : ");// 国家名称
                sb.append(bdLocation.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(bdLocation.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(bdLocation.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(bdLocation.getDistrict());
                sb.append("\nTown : ");// 获取镇信息
                sb.append(bdLocation.getTown());
                sb.append("\nStreet : ");// 街道
                sb.append(bdLocation.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(bdLocation.getAddrStr());
                sb.append("\nStreetNumber : ");// 获取街道号码
                sb.append(bdLocation.getStreetNumber());
                sb.append("\nUserIndoorState: ");// 用户室内外判断结果
                sb.append(bdLocation.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(bdLocation.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(bdLocation.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty()) {
                    for (int i = 0; i < bdLocation.getPoiList().size(); i++) {
                        Poi poi = bdLocation.getPoiList().get(i);
                        sb.append("poiName:");
                        sb.append(poi.getName() + ", ");
                        sb.append("poiTag:");
                        sb.append(poi.getTags() + "\n");
                    }
                }
                if (bdLocation.getPoiRegion() != null) {
                    sb.append("PoiRegion: ");// 定位位置相对poi的位置关系
                    PoiRegion poiRegion = bdLocation.getPoiRegion();
                    sb.append("DerectionDesc:"); // 获取POIREGION的位置关系
                    sb.append(poiRegion.getDerectionDesc() + "; ");
                    sb.append("Name:"); // 获取POIREGION的名字字符串
                    sb.append(poiRegion.getName() + "; ");
                    sb.append("Tags:"); // 获取POIREGION的类型
                    sb.append(poiRegion.getTags() + "; ");
                    sb.append("\nSDK版本: ");
                }
                sb.append(locationService.getSDKVersion()); // 获取SDK版本
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ").append(bdLocation.getSpeed()).append("\nsatellite : ").append(bdLocation.getSatelliteNumber()).append("\nheight : ").append(bdLocation.getAltitude()).append("\ngps status : ").append(bdLocation.getGpsAccuracyStatus()).append("\ndescribe : ").append("gps定位成功");
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // 运营商信息
                    if (bdLocation.hasAltitude()) {// 当前定位结果包含海拔信息时才返回
                        sb.append("\nheight : ");
                        sb.append(bdLocation.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ").append(bdLocation.getOperators()).append("\ndescribe : ").append("网络定位成功");
                } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    sb.append("\ndescribe : ").append("离线定位成功，离线定位结果也是有效的");
                } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ").append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ").append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ").append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            }

        }

        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            StringBuffer sb = new StringBuffer(256);
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeOffLineLocationFail) {
                if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    sb.append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    sb.append("\n" + diagnosticMessage);
                }
            }
            locationPrompt = sb.toString();
            ToastUtils.showToast(locationPrompt);
        }
    };

    /**
     * The request emits a single result, true only when every requested permission is granted.
     * Success starts location tracking; refusal offers the app settings screen.
     */
    private void getLocationPermissions(String... permission) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(permission)
                .subscribe(granted -> {
                    if (granted) {
                        startService();
                    } else {
                        showGoSettingDialog();
                    }
                });
    }

    private void showGoSettingDialog() {
        // Sets the dialog library's global style, which also affects later dialogs of that
        // library.
        DialogSettings.style = DialogSettings.STYLE_MATERIAL;
        SelectDialog.show(getActivity(), "权限申请", "使用本软件前需要开启定位权限，请去设置界面开启", "去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = StartActivity.getAppDetailSettingIntent(getActivity());
                startActivity(intent);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCanCancel(true);
    }

    private double locationLongitude;
    private double locationLatitude;

    @Override
    protected void initViewModel() {
        // Free flag from the server: true only on success with a config address whose charge field
        // is "0". A fixed set of connected network names forces it true. The result is stored
        // under is_city_free, and then search visibility is refreshed.
        viewModel.cityFreeLiveData.observe(this, isCityFreeResponse -> {
            boolean isSuccess = isCityFreeResponse.isSuccess();
            Boolean isFree = false;
            if (isSuccess) {
                IsCityFreeRes.ConfigAddressBean configAddress = isCityFreeResponse.getData().getConfigAddress();
                if (configAddress != null) {
                    isFree = "0".equals(configAddress.getIsCharge());
                }
            }

            // Surrounding quotes are removed from the network name before the exact-match
            // comparisons.
            String wifiName = NetworkUtil.getNetName(getActivity()).replaceAll("\"", "");
            if ("Huawei-Internet".equals(wifiName) || "Huawei-Internet-CCS".equals(wifiName)) {
                isFree = true;
            }
            if ("vivo-QC".equals(wifiName) || "vivo-free".equals(wifiName)) {
                isFree = true;
            }

            if ("OPPO".equals(wifiName) || "OPPO-TEST".equals(wifiName)) {
                isFree = true;
            }

            if ("MIOffice-5G".equals(wifiName)) {
                isFree = true;
            }
            SPUtils.setParam("is_city_free", isFree);
            setSearchVisib();
        });

        // A non-null result fills and shows the search list; null hides the list and shows a
        // toast.
        viewModel.baiduStreetModelLiveData.observe(this, new Observer<BaiduStreetSearchBean>() {
            @Override
            public void onChanged(BaiduStreetSearchBean baiduStreetSearchBean) {
                if (baiduStreetSearchBean != null) {
                    searchAddressAdapter.setNewData(baiduStreetSearchBean.getResult());
                    mSearchRV.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast("地点暂无街景");
                    mSearchRV.setVisibility(View.GONE);
                }
            }
        });

        viewModel.configLiveData.observe(this, configResponse -> {
            if (configResponse.isSuccess()) {
                Map<String, String> strings = configResponse.getData().getResultMap();
                // Reset to false first, so a missing, empty or non-"1" isVerification value leaves
                // it false.
                SPUtils.setParam("isShowVerification", false);
                if (strings.containsKey("isVerification")) {
                    String isVerification = strings.get("isVerification");
                    if (!TextUtils.isEmpty(isVerification)) {
                        boolean isShow = "1".equals(isVerification);
                        if (isShow) {
                            SPUtils.setParam("isShowVerification", true);
                        }
                    }
                }

                if (strings.containsKey("isCharge")) {
                    String isCharge = strings.get("isCharge");
                    if (!TextUtils.isEmpty(isCharge)) {
                        // A non-empty isCharge overrides the free flag: "0" means free, any other
                        // value means not free. A missing or empty value keeps the previous flag.
                        boolean isFree = "0".equals(isCharge);
                        SPUtils.setParam("is_city_free", isFree);
                    }
                }

                if (strings.containsKey("googleUrl")) {
                    String googleUrl = strings.get("googleUrl");
                    if (!TextUtils.isEmpty(googleUrl)) {
                        if (googleUrl != null) {
                            // Stored template used by the map-move handler, street-view mode and
                            // isPanoramaPageOrigin. An empty value keeps the previous or default
                            // template.
                            SPUtils.setParam("googleUrl", googleUrl);
                        }
                    }
                }
                setSearchVisib();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host activity is MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Delivered on the main thread, so the view model's config request and the observers above
     * start from the UI thread after each login event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        viewModel.findConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopService();
        // The fragment's lifecycle is forwarded to the MapView here and in onResume, onPause and
        // onSaveInstanceState, which the map SDK requires.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map writes its state into the bundle before the base class saves the fragment's own
        // state.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * Centres on the last fix at the fixed zoom and redraws the current marker image. It uses the
     * same no-fix and first-fix guards as goNewZoom.
     */
    public void goToLocation() {
        if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            ToastUtils.showToast("请先定位");
            return;
        }
        if (isFristLocation) {
            ToastUtils.showToast(locationPrompt);
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude)).zoom(zoom); //设置缩放中心点；缩放比例；
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build())); //给地图设置状态
        MarkerOptions option = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(bitmapDescriptor);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
    }

    //首页定位，标注上带有街景按钮
    public void currentHomeLocation(String position) {
        // Shows the permission dialog but does not return, so the steps below still run.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showApplyForPermissions();
        }
        // With no recorded fix it restarts location tracking and stops; the listener's next fix
        // calls back here on the first location.
        if (locationLatitude == 0 || locationLongitude == 0 || locationLatitude == Double.MIN_VALUE || locationLongitude == Double.MIN_VALUE) {
            ToastUtils.showToast("正在定位...");
            startService();
            return;
        }
        if (isFristLocation) {
            ToastUtils.showToast(locationPrompt);
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude)).zoom(zoom); //设置缩放中心点；缩放比例；
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build())); //给地图设置状态
        // The address text is put into the marker layout before it is rendered; a null position
        // shows as "null" because of the string concatenation.
        TextView tv_marker_address = markerView.findViewById(R.id.tv_marker_address);
        tv_marker_address.setText(position + "");
        // Queries the panorama service for the fix. The marker's street button is shown only when
        // street view exists there, and a tap on any marker then opens the street-view screen at
        // the fix.
        if (checkPanorama(longitude, latitude)) {
            markerView.findViewById(R.id.rl_go_street).setVisibility(View.VISIBLE);
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    Intent intent = new Intent(requireContext(), BaiduSreetActivity.class);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    startActivity(intent);
                    return false;
                }
            });
        } else {
            markerView.findViewById(R.id.rl_go_street).setVisibility(View.GONE);
        }
        // Re-rendered after the text and button visibility changed, because the previous
        // descriptor still holds the old image.
        bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
        MarkerOptions option = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(bitmapDescriptor);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
        addressID = "";
    }

    /**
     * Asks the panorama service for data at the point and reports whether it has a street
     * panorama; the result is also logged.
     */
    private boolean checkPanorama(double longitude, double latitude) {
        PanoramaRequest panoramaRequest = PanoramaRequest.getInstance(this.requireContext());
        if (panoramaRequest.getPanoramaInfoByLatLon(longitude, latitude).hasStreetPano()) {
            LogUtils.d("long=" + longitude + ",latitude=" + latitude + ",有街景");
            return true;
        } else {
            LogUtils.d("long=" + longitude + ",latitude=" + latitude + ",无街景");
            return false;
        }
    }

    /**
     * Entry point used by the first fix and by reverse geocoding; it forwards to
     * currentHomeLocation.
     */
    public void currentLocation(String position) {
        currentHomeLocation(position);
    }

    /**
     * No-argument version used when leaving street-view mode. It recentres and redraws the marker
     * from markerView as last rendered, keeping its previous address text and button state.
     */
    public void currentLocation() {
        if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            ToastUtils.showToast("请先定位");
            return;
        }
        if (isFristLocation) {
            ToastUtils.showToast(locationPrompt);
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude)).zoom(zoom); //设置缩放中心点；缩放比例；
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build())); //给地图设置状态
        bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
        MarkerOptions option = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(bitmapDescriptor);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
    }

    /**
     * Marks the area free when the connected network name matches a fixed list or contains a fixed
     * substring. It only ever sets the flag true and never clears it.
     */
    private void wifiCheck() {
        String wifiName = NetworkUtil.getNetName(getActivity()).replaceAll("\"", "");
        if ("Huawei-Internet".equals(wifiName) || "Huawei-Internet-CCS".equals(wifiName)) {
            SPUtils.setParam("is_city_free", true);
        }
        if ("vivo-QC".equals(wifiName) || "vivo-free".equals(wifiName)) {
            SPUtils.setParam("is_city_free", true);
        }

        if ("OPPO".equals(wifiName) || "OPPO-TEST".equals(wifiName)) {
            SPUtils.setParam("is_city_free", true);
        }

        if (wifiName != null && wifiName.contains("2I05")) {
            SPUtils.setParam("is_city_free", true);
        }
    }


    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Context context, View v) {
        // A null view is ignored, as there is no window token to hide the keyboard from.
        if (v == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void mapConfig() {
        // Hides the map's child at index 1 when it is an image or zoom control widget. The SDK's
        // zoom buttons are also disabled.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mMapView.showZoomControls(false);
    }

    /**
     * 根据dp值换算成像素值
     *
     * @param dp dp值
     * @return 像素值
     */
    public int dpToPx(int dp) {
        // Scales by screen density and rounds, e.g. 15 dp at density 1.5 is 22.5, which Math.round
        // turns into 23 pixels.
        float scale = getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }


    /**
     * 初始化 GeoCoder
     */
    private void initGeoCoder() {

        mCoder = GeoCoder.newInstance();
        // Only reverse geocoding is handled. A successful result recentres through
        // currentLocation(String) with the resolved address as marker text, placed at the last
        // fix.
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    reverseGeoCodeResult.getAddressDetail();
                    currentLocation(reverseGeoCodeResult.getAddress());
                }

            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }
        });
    }

    //周边检索
    private void search(LatLng latLng) {
        // Reverse geocodes the point, asking for the first page of up to 100 nearby results; the
        // answer arrives in the listener set in initGeoCoder.
        mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).pageNum(0).pageSize(100));
    }

    private void searchAddress(String subUrl, String city) {
        // The encoded city goes into the query; subUrl is not used. The view model posts the
        // result to baiduStreetModelLiveData, which fills the search list.
        String url = String.format("http://api.map.baidu.com/place/v2/suggestion?query=%s&region=全国&output=json&page_size=20&ak=YOUR_BAIDU_AK", Uri.encode(city));
        viewModel.getSearchAddress(url);
    }

    void initWebview() {
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // 获取设置对象
        WebSettings webSettings = webview.getSettings();
        // 设置允许执行js代码
        webSettings.setJavaScriptEnabled(true);
        //添加js交互接口类，并起别名 LocationObject
        webview.addJavascriptInterface(new WebActivity.JsInterface(getActivity(), AppInfoUtils.getAppName(), "company"), "LocationObject");

        //开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        //将页面调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        //支持放大缩小
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放工具
        webSettings.setDisplayZoomControls(false);

        // Cached content is used whenever present, even if stale, and the network only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        //支持JS弹出
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webview.setWebViewClient(new WebViewClient() {
            // Pages with the configured panorama page's scheme and authority load inside the web
            // view. Other http or https links go to an external viewer. Every other scheme is
            // blocked by returning true.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // normalizeScheme lowercases the scheme, so "HTTPS" links match the "https" check
                // and the origin comparison.
                Uri uri = Uri.parse(url).normalizeScheme();
                if (isPanoramaPageOrigin(uri)) {
                    return false;
                }
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    try {
                        // A missing handler for the link is logged and swallowed; the web view
                        // stays on its page.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Compares only scheme and authority with the stored template, so any path or query on the
     * same origin counts as the panorama page. TextUtils.equals treats two nulls as equal.
     */
    private boolean isPanoramaPageOrigin(Uri uri) {
        String pageUrl = (String) SPUtils.getParam("googleUrl", "file:///android_asset/web/panorama/google.html?longitude=%f&latitude=%f&server=cdn.panorama.example");
        Uri page = Uri.parse(pageUrl).normalizeScheme();
        return TextUtils.equals(page.getScheme(), uri.getScheme())
                && TextUtils.equals(page.getAuthority(), uri.getAuthority());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the GeoCoder created in onCreate when the view goes away.
        if (mCoder != null) {
            mCoder.destroy();
        }
    }

}
