package com.smart.street.net.res;

import java.util.List;

/**
 * Cities that have streets: {"list":[{"area":"北京"}]}.
 */
public class CityResponse {
    private List<CityBean> list;

    public List<CityBean> getList() {
        return list;
    }

    public static class CityBean {
        private String area;

        public String getArea() {
            return area;
        }
    }
}
