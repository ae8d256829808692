/*
 * Holds one result in plain package-private fields that LocationClient assigns directly, with no
 * setters, so each getter either returns its field or a fixed value.
 */
package com.baidu.location;

import java.util.List;

/**
 * Stand-in for the Baidu location SDK's BDLocation (not served here): one location result as
 * LocationClient builds it from the Android host's fix. Without a fix both coordinates are
 * Double.MIN_VALUE. What the host does not report (city code, town, indoor state, operator,
 * places) stays unset.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    public static final int USER_INDOOR_UNKNOW = -1;
    public static final int GPS_ACCURACY_UNKNOWN = 0;
    public static final int OPERATORS_TYPE_UNKONW = 0;

    int locType;
    String locTypeDescription;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    float speed;
    double altitude;
    boolean hasAltitude;
    float direction;
    String time;
    String country;
    String countryCode;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public float getDirection() {
        return direction;
    }

    /** The fix time as yyyy-MM-dd HH:mm:ss. */
    public String getTime() {
        return time;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return null;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return null;
    }

    public PoiRegion getPoiRegion() {
        return null;
    }

    public int getUserIndoorState() {
        return USER_INDOOR_UNKNOW;
    }

    /**
     * Always 0 in this stub, even for a GPS fix, unlike the SDK, which reports the satellites
     * used.
     */
    public int getSatelliteNumber() {
        return 0;
    }

    public int getGpsAccuracyStatus() {
        return GPS_ACCURACY_UNKNOWN;
    }

    public int getOperators() {
        return OPERATORS_TYPE_UNKONW;
    }
}
