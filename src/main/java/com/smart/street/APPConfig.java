/*
 * Static accessors over the SPUtils key-value store. Plain getters return one stored value, or a
 * fixed default when the key is unset. The login-derived ones read the JSON string under
 * "logininfo", parse it into LoginRes with a fresh Gson on every call, and read flags or fields
 * from its user object. They return a fallback while that string is empty. Nothing is cached in
 * memory, so each result follows whatever was stored most recently. isShowAd layers the VIP check
 * over the "isAd" flag.
 */
package com.smart.street;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.street.net.res.LoginRes;
import com.smart.street.utils.SPUtils;

import java.util.Map;
import java.util.Objects;

public class APPConfig {

    /**
     * The "is_city_free" flag wins over any login config. Otherwise only a charge flag of exactly
     * 1 counts as toll, so an isCharge of 0 or 2 gives false.
     */
    public static boolean isToll(){
        boolean isCityFree = (boolean) SPUtils.getParam("is_city_free",false);
        if (isCityFree) return false;
        String info = (String) SPUtils.getParam("logininfo","");
        if (TextUtils.isEmpty(info)) return false;
        Gson gson = new Gson();
        LoginRes loginRes = gson.fromJson(info,LoginRes.class);
        LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
        if (config == null)return false;
        return config.getIsCharge() == 1;
    }

    public static boolean isShowVerification(){
        return (boolean) SPUtils.getParam("isShowVerification",false);
    }

    /**
     * Returns the "isPayPrompt" entry of the user map as stored. It falls back to "0" when there
     * is no login info, no map, or no such key. A key present with a null value returns null, not
     * "0".
     */
    public static String getPayPrompt(){
        String info = (String) SPUtils.getParam("logininfo","");

        if (!TextUtils.isEmpty(info)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(info, LoginRes.class);
            final Map<String, String> userMap = loginRes.getUserVo().getMap();
            if (userMap != null) {
                if (userMap.containsKey("isPayPrompt")) {
                    return userMap.get("isPayPrompt");
                }
            }
        }

        return "0";
    }
    /**
     * Same lookup as isToll, but with no city-free check, and it reads the Alipay flag, where only
     * 1 means true.
     */
    public static boolean isShowAlipay(){
        String info = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(info)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(info, LoginRes.class);
            final LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                return config.getIsAlipay() == 1;
            }
        }
        return false;
    }
    /**
     * Same lookup as isShowAlipay, but for the WeChat flag.
     */
    public static boolean isShowWxPay(){
        String info = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(info)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(info, LoginRes.class);
            final LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                return config.getIsWchat() == 1;
            }
        }
        return false;
    }

    /**
     * Returns the config's app id as is, with no empty check, unlike getQQ. A config without one
     * therefore yields whatever Gson left in the field.
     */
    public static String getWXpayId(){
        String info = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(info)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(info, LoginRes.class);
            final LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                String wxAppid = config.getWxAppid();
                return wxAppid;
            }
        }
        return "";
    }

    /**
     * The fixed fallback is used when login info, config or the stored value is missing or empty.
     */
    public static String getQQ() {
        String info = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(info)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(info, LoginRes.class);
            final LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                final String kfqq = config.getKfqq();
                if (!TextUtils.isEmpty(kfqq)) {
                    return kfqq;
                }
            }
        }

        return "1000000000";
    }

    /**
     * The expiry is compared against epoch milliseconds, so it must be stored in that unit. The
     * comparison is strict: an expiry equal to the current time already counts as not VIP.
     */
    public static boolean isVip(){
        String info = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(info)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(info, LoginRes.class);
            final LoginRes.UserVoBean.ProductFeatureBean productFeature = loginRes.getUserVo().getProductFeature();
            if (productFeature != null) {
                return productFeature.getExpireTime() > System.currentTimeMillis();
            }
        }
        return false;
    }

    /**
     * Each getter below casts the stored value to the type of its default, so a key written with
     * another type would fail the cast.
     */
    public static String getHlepRemarks() {
        return (String) SPUtils.getParam("helpremarks","紧急救助");
    }

    public static String getHlepPhone() {
        return (String) SPUtils.getParam("helpphone","110");
    }

    public static String getUserName() {
        return (String) SPUtils.getParam("username","");
    }

    public static String getUserPassword() {
        return (String) SPUtils.getParam("userpassword","");
    }

    public static String getUserSex() {
        return (String) SPUtils.getParam("usersex","保密");
    }

    public static String getUserAge() {
        return (String) SPUtils.getParam("userage","18");
    }



    public static boolean isReadProtocol() {
        return (boolean) SPUtils.getParam("readprotocol",false);
    }

    /**
     * Reads the "first_help" key, which MainActivity sets to true right after showing its
     * first-run dialog.
     */
    public static boolean isReadFirstDialog() {
        return (boolean) SPUtils.getParam("first_help",false);
    }


    public static String getToken() {
        return (String) SPUtils.getParam("token","");
    }

    /**
     * Resets the credentials, savetime (written as 0L so it stays a long) and the protocol flag.
     * The token and "logininfo" keys are left untouched.
     */
    public static void clear(){
        SPUtils.setParam("username","");
        SPUtils.setParam("userpassword","");
        SPUtils.setParam("savetime",0L);
        SPUtils.setParam("readprotocol",false);
    }

    /**
     * VIP status suppresses ads first. Otherwise "isAd" must equal the string "1"; Objects.equals
     * means a non-string or "0" value never matches.
     */
    public static boolean isShowAd(){
        if (isVip())return false;
        return Objects.equals(SPUtils.getParam("isAd", "0"),"1");
    }
}
