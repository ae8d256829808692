/*
 * Application subclass that keeps itself in static fields and runs basic setup in onCreate:
 * AppInfoUtils, ARouter and ToastUtils. Heavier setup waits in initThreeSDK, which must be called
 * separately after onCreate because it uses the stored context and APPConfig. That method
 * initializes analytics, the map SDK, a LocationService and, when ads are enabled, the ad
 * controller.
 */
package com.smart.street;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.smart.street.adcontroller.AdController;
import com.smart.street.service.LocationService;
import com.smart.street.utils.AppInfoUtils;
import com.smart.street.utils.SPUtils;
import com.smart.street.utils.ToastUtils;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate, so getIntance and getContext return null before the application is created.
     */
    private static App app;
    public static Context getContext() {
        return context;
    }
    public static App getIntance(){
        return app;
    }

    private static volatile  Context context = null;
    public LocationService locationService;

   public boolean isAdOpen = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here makes the secondary dex files loadable before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        if (context == null) {
            context = this;
        }
        AppInfoUtils.init(context);
        //路由初始化
        ARouter.init(this);
        ToastUtils.init(context);
    }



    /**
     * 初始化第三方SDK
     */
    public void initThreeSDK() {
        // 友盟预初始化
        UMConfigure.preInit(this,AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"));
        // The full init runs after preInit, with the same key and channel read from manifest
        // metadata.
        UMConfigure.init(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");

        initMap();
        // 初始化定位
        locationService = new LocationService(context);


        // The ad SDK starts only when ads are enabled and an ad app id has been stored.
        if (APPConfig.isShowAd()) {
            String adAppid = (String) SPUtils.getParam("adAppid", "");
            if (!TextUtils.isEmpty(adAppid)) {
                AdController.getInstance().init(this, adAppid);
            }
        }

    }


    /**
     * 初始化地图
     */
    public void initMap() {
        try {
            //在使用SDK各组件之前初始化context信息，传入ApplicationContext
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // If initializing with the application context throws, it retries with this instance.
            SDKInitializer.initialize(this);
        }

        SDKInitializer.setCoordType(CoordType.GCJ02);
    }

}
