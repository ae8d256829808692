/*
 * Server settings as flat string pairs; every value, flags included, arrives as a string such as
 * "0".
 */
package com.smart.street.net.res;

import java.util.Map;

/**
 * App settings: {"resultMap":{"isVerification":"0","isAd":"0","googleUrl":"...","isCharge":"1",...}}.
 */
public class ConfigRes {
    private Map<String, String> resultMap;

    public Map<String, String> getResultMap() {
        return resultMap;
    }
}
