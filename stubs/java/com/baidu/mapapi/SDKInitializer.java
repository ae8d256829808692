package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer (not served here): keeps the application
 * context the SDK's parts use.
 */
public class SDKInitializer {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The type is ignored here, where the SDK uses it for all coordinates it takes and gives.
     */
    public static void setCoordType(CoordType type) {
    }

    /** The context given to initialize, null before. */
    public static Context getContext() {
        return context;
    }
}
