/*
 * setTranslucent lets content draw under a see-through status bar, while setColor removes that
 * flag and paints the bar in one solid color.
 */
package com.smart.street.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar appearance through the window flags.
 */
public class StatusBarUtil {

    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Without clearing the translucent flag and asking the window to draw system bar
        // backgrounds, setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
