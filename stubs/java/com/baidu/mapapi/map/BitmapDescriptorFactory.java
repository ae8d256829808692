package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not served here): nothing is drawn,
 * so the marker image is a plain descriptor.
 */
public class BitmapDescriptorFactory {

    /**
     * The view is ignored, where the SDK renders it into the marker image.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
