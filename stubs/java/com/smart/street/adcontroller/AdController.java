package com.smart.street.adcontroller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's controller (not served here). The network never has an ad to
 * give: a splash request ends in the listener's onLoadError (posted on the main looper), a
 * full-screen ad shows nothing.
 */
public class AdController {

    private static AdController instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdController() {
    }

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        // Nothing to set up: the stand-in network has no ads to fetch.
    }

    public void showSplashAd(Activity activity, String codeId, ViewGroup container, final SplashLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadError();
            }
        });
    }

    public void showFullAd(Activity activity, String codeId) {
        // No ad to show.
    }
}
