package com.baidu.lbsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu panorama SDK's BMapManager (not served here), which stands for Baidu's
 * key (licence) check: there is no key and no server to grant one, so init always refuses
 * (permission state REFUSED, not 0), answered on the main looper. The app ignores the answer.
 */
public class BMapManager {
    private static final int REFUSED = -1;

    public BMapManager(Context context) {
    }

    public static boolean isIllegalPanoSDKUser() {
        return false;
    }

    public boolean init(final MKGeneralListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPermissionState(REFUSED);
            }
        });
        return true;
    }
}
