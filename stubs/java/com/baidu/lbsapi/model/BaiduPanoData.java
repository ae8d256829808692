package com.baidu.lbsapi.model;

/** Stand-in for the Baidu panorama SDK's BaiduPanoData (not served here): the panorama found at a point, if any. */
public class BaiduPanoData {

    /** The panorama ID, null when there is none. */
    private final String pid;

    public BaiduPanoData(String pid) {
        this.pid = pid;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }
}
