/*
 * One page of streets of a kind plus a flag saying whether more pages follow. StreetBean is
 * shared: CityResponse2's city streets extend it, and its no-argument constructor serves both JSON
 * reading and that subclass. Paging requests pass pageNum and pageSize, and the list here holds
 * that page's streets.
 */
package com.smart.street.net.res;

import java.util.List;

/**
 * One page of streets: {"pageInfo":{"pageNum","pageSize","total","pages","hasNextPage","list":[...]}}.
 */
public class StreetResponse {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        /**
         * False on the last page, telling callers to stop asking for the next pageNum.
         */
        private boolean hasNextPage;
        /**
         * One page's streets, at most pageSize of them when the server honours the request.
         */
        private List<StreetBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<StreetBean> getList() {
            return list;
        }

        /**
         * A street of one type (google, 景区直播, 百度景区, 720AR...): google streets are opened by
         * their coordinates, the others by broadcastUrl.
         */
        public static class StreetBean {
            private String name;
            private String streetType;
            private String area;
            /**
             * Pinyin spelling of area, kept beside the display name.
             */
            private String areaPinyin;
            private String imageUrl;
            /**
             * Opened for every type except google, which uses the coordinates below instead.
             */
            private String broadcastUrl;
            /**
             * Plain doubles, so a missing coordinate reads as 0.0.
             */
            private double longitude;
            private double latitude;

            /**
             * Needed for reading from JSON and by the CityStreetScapsDTO subclass, whose implicit
             * constructor calls it.
             */
            public StreetBean() {
            }

            /**
             * Takes longitude before latitude, the opposite of BaiduStreetSearchBean's lat,lng
             * order, so check the argument order when calling.
             */
            public StreetBean(String name, String streetType, String area, String areaPinyin, String imageUrl, String broadcastUrl, double longitude, double latitude) {
                this.name = name;
                this.streetType = streetType;
                this.area = area;
                this.areaPinyin = areaPinyin;
                this.imageUrl = imageUrl;
                this.broadcastUrl = broadcastUrl;
                this.longitude = longitude;
                this.latitude = latitude;
            }

            public String getName() {
                return name;
            }

            public String getStreetType() {
                return streetType;
            }

            public String getArea() {
                return area;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getBroadcastUrl() {
                return broadcastUrl;
            }

            public double getLongitude() {
                return longitude;
            }

            public double getLatitude() {
                return latitude;
            }
        }
    }
}
