/*
 * Wraps Log.d and Log.e with a fixed tag; String.valueOf turns a null message into the text
 * "null".
 */
package com.smart.street.utils;

import android.util.Log;

/**
 * Log output under one tag.
 */
public class LogUtils {

    private static final String TAG = "street";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
