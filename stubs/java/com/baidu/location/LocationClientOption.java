package com.baidu.location;

/** Stand-in for the Baidu location SDK's LocationClientOption (not served here). */
public class LocationClientOption {

    private boolean openGps;
    private boolean isNeedAddress;

    /** Whether the GPS fix is used; without it only network and passive fixes are. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    /** Whether a fix comes with its address. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }
}
