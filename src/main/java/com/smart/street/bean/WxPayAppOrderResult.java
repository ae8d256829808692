/*
 * Holds the parameters needed to start a WeChat app payment, parsed from an order's paymentData
 * JSON.
 */
package com.smart.street.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat app-pay parameters as the server puts them in an order's paymentData.
 */
public class WxPayAppOrderResult {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the JSON key "package" is mapped onto this field by
     * annotation.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as a string exactly as the server sent it, not as a number.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
