/*
 * Reads a place-suggestion answer down to each result's name, address and coordinates. A result
 * and its location are both Serializable, so a chosen result can be passed whole to another
 * screen.
 */
package com.smart.street.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of Baidu's place suggestion:
 * {"status":0,"message":"ok","result":[{"name","location":{"lat","lng"},"uid","province","city",
 * "district","address"}]}. A result travels between screens as a Serializable extra.
 */
public class BaiduStreetSearchBean {
    /**
     * Only result is mapped; status and message in the answer are not read.
     */
    private List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }

    /**
     * Every nested field type must also be Serializable, or writing this object as an extra fails.
     */
    public static class ResultDTO implements Serializable {
        private String name;
        private LocationDTO location;
        private String address;

        public String getName() {
            return name;
        }

        public LocationDTO getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }

        @Override
        public String toString() {
            return "ResultDTO{name='" + name + "', address='" + address + "', location=" + location + "}";
        }

        public static class LocationDTO implements Serializable {
            /**
             * Boxed Doubles, so a missing coordinate stays null rather than 0.
             */
            private Double lat;
            private Double lng;

            public Double getLat() {
                return lat;
            }

            public Double getLng() {
                return lng;
            }

            @Override
            public String toString() {
                // Prints latitude then longitude; lat 39.9 and lng 116.4 give "39.9,116.4", and
                // missing values give "null,null".
                return lat + "," + lng;
            }
        }
    }
}
