package com.baidu.lbsapi;

/** Stand-in for the Baidu panorama SDK's MKGeneralListener (not served here): the key check's answer, 0 = granted, any other value refused. */
public interface MKGeneralListener {

    void onGetPermissionState(int state);
}
