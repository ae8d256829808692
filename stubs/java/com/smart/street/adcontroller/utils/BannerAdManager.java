package com.smart.street.adcontroller.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.smart.street.adcontroller.BannerLoadListener;

/**
 * Stand-in for the ad network's banner manager (not served here). The network never has an ad:
 * every load ends in the listener's onLoadError, posted on the main looper, and nothing is
 * added to the container.
 */
public class BannerAdManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BannerAdManager(Activity activity, ViewGroup container) {
    }

    public void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight, final BannerLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadError();
            }
        });
    }
}
