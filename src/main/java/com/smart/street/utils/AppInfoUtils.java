/*
 * Answers questions about the app's own package through a Context kept in a static field. init
 * must run before any other method, or each one fails with a NullPointerException on the null
 * context.
 */
package com.smart.street.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's own package facts: name, package, version and manifest meta-data.
 */
public class AppInfoUtils {

    /**
     * Holds the application context only, so no activity is kept alive by this static field.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * The application meta-data value for name as a string, "" when it is absent.
     */
    public static String metadata(String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle and a missing key both end as ""; a non-string value such
            // as an int 5 comes back as "5".
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static String getAppPackage() {
        return context.getPackageName();
    }

    public static int getAppVersionCode() {
        return getAppInfo().versionCode;
    }

    public static PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is installed, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
