package com.smart.street.net.res;

import java.util.List;

/**
 * One page of cities, each with a few of its streets:
 * {"pageInfo":{...,"hasNextPage","list":[{"area","cityStreetScaps":[street...]}]}}.
 */
public class CityResponse2 {
    private PageInfoDTO pageInfo;

    public PageInfoDTO getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoDTO {
        private boolean hasNextPage;
        private List<ListDTO> list;

        /**
         * Named getHasNextPage, unlike isHasNextPage in StreetResponse; false ends paging.
         */
        public boolean getHasNextPage() {
            return hasNextPage;
        }

        /**
         * Null when the server omits it, so check before iterating.
         */
        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String area;
            private List<CityStreetScapsDTO> cityStreetScaps;

            public String getArea() {
                return area;
            }

            /**
             * Null when the server omits it, so check before iterating.
             */
            public List<CityStreetScapsDTO> getCityStreetScaps() {
                return cityStreetScaps;
            }

            /**
             * A city's street, read as a StreetBean; CityAdapter converts it to one with Gson.
             */
            public static class CityStreetScapsDTO extends StreetResponse.PageInfoBean.StreetBean {
            }
        }
    }
}
