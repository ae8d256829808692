/*
 * Returns the current screen width in pixels, read from the display metrics of the context's
 * resources.
 */
package com.smart.street.adcontroller.utils;

import android.content.Context;

/**
 * Screen measures for sizing ads.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
