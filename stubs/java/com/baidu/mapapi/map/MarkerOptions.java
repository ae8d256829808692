package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's MarkerOptions (not served here): what addOverlay places. */
public class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The icon is not kept here, where the SDK draws it as the marker's image.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
