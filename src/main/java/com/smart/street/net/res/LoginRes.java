/*
 * Logged-in user: the session token, per-user payment switches, extra flags and the VIP expiry.
 */
package com.smart.street.net.res;

import java.util.Map;

/**
 * {"userVo":{"id","username","token","config":{"isCharge","isAlipay","isWchat","wxAppid","kfqq"},
 * "map":{"isPayPrompt"},"productFeature":{"expireTime"}}}; expireTime is epoch milliseconds, VIP
 * while in the future.
 */
public class LoginRes {
    private UserVoBean userVo;

    public UserVoBean getUserVo() {
        return userVo;
    }

    public static class UserVoBean {
        private String username;
        /**
         * Token returned at login for the signed-in session.
         */
        private String token;
        private ConfigBean config;
        /**
         * Loose string flags such as isPayPrompt; a key the server leaves out reads as null.
         */
        private Map<String, String> map;
        private ProductFeatureBean productFeature;

        public String getToken() {
            return token;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public Map<String, String> getMap() {
            return map;
        }

        public ProductFeatureBean getProductFeature() {
            return productFeature;
        }

        public static class ConfigBean {
            /**
             * These switches are ints here, unlike the string flags in ConfigRes and
             * IsCityFreeRes.
             */
            private int isCharge;
            private int isAlipay;
            private int isWchat;
            private String wxAppid;
            private String kfqq;

            public int getIsCharge() {
                return isCharge;
            }

            public int getIsAlipay() {
                return isAlipay;
            }

            public int getIsWchat() {
                return isWchat;
            }

            public String getWxAppid() {
                return wxAppid;
            }

            public String getKfqq() {
                return kfqq;
            }
        }

        public static class ProductFeatureBean {
            /**
             * Epoch milliseconds. The user is VIP while this value exceeds the current time; a
             * missing value reads as 0, which lies in the past, so such a user is not VIP.
             */
            private long expireTime;

            public long getExpireTime() {
                return expireTime;
            }
        }
    }
}
