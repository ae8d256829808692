/*
 * Answer saying whether one area is charged, read from its configAddress entry.
 */
package com.smart.street.net.res;

/**
 * {"configAddress":{"area","isCharge"}}: isCharge "0" means the area is free.
 */
public class IsCityFreeRes {
    private ConfigAddressBean configAddress;

    public ConfigAddressBean getConfigAddress() {
        return configAddress;
    }

    public static class ConfigAddressBean {
        /**
         * Kept as a string, so compare it with "0" rather than as a number.
         */
        private String isCharge;

        public String getIsCharge() {
            return isCharge;
        }
    }
}
