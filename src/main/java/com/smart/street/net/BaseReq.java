/*
 * Request body carrying app and device identity, all filled by field initializers from
 * AppInfoUtils and android.os.Build; HttpApiService posts it directly as the findConfig body.
 */
package com.smart.street.net;

import android.os.Build;

import com.smart.street.utils.AppInfoUtils;

/**
 * Initializers run on every construction, so each new instance reads the AppInfoUtils values
 * again; the version code is turned into a string with +"", so 12 becomes "12".
 */
public class BaseReq {
    /**应用名
     * */
    public String application = "street";
    /**代理商渠道
     * */
    public String agencyChannel  = AppInfoUtils.metadata("AGENCY_CHANNEL");
    /**应用渠道
     * */
    public String appMarket = AppInfoUtils.metadata("UMENG_CHANNEL");
    /**应用包名
     * */
    public String appPackage = AppInfoUtils.getAppPackage();
    /**应用名字
     * */
    public String appName = AppInfoUtils.getAppName();
    /**应用版本码
     * */
    public String appVersion = AppInfoUtils.getAppVersionCode()+"";
    /**应用版本号
     * */
    public String appVersionName = AppInfoUtils.getAppInfo().versionName;
    /**设备名
     * */
    public String deviceName = Build.MODEL;
    /**设备品牌
     * */
    public String deviceBrand = Build.BRAND;
    /**设备生产商
     * */
    public String deviceManufacturer = Build.MANUFACTURER;
    /**设备平台
     * */
    public String devicePlatform = "ANDROID";


}
