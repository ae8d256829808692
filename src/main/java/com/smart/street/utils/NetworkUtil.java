package com.smart.street.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Facts about the current network connection.
 */
public class NetworkUtil {

    /**
     * The connected Wi-Fi's SSID without its quotes, "" when no Wi-Fi is connected.
     */
    public static String getNetName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return "";
        }
        String ssid = info.getSSID();
        // UNKNOWN_SSID ("<unknown ssid>") is reported when nothing is connected or the name is not
        // available to the app; both count as no Wi-Fi.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // A UTF-8 SSID comes wrapped in quotes, so "\"home\"" becomes "home".
        return ssid.replace("\"", "");
    }
}
