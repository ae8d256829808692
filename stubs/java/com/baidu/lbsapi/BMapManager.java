package com.baidu.lbsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu panorama SDK's BMapManager (not served here). There is no key to check:
 * the user is never illegal and init grants permission (state 0), answered on the main looper.
 */
public class BMapManager {

    public BMapManager(Context context) {
    }

    public static boolean isIllegalPanoSDKUser() {
        return false;
    }

    public boolean init(final MKGeneralListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPermissionState(0);
            }
        });
        return true;
    }
}
