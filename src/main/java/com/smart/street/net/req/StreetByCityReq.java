/*
 * Requests one page of streets in an area; pageNum and pageSize choose the page.
 */
package com.smart.street.net.req;

public class StreetByCityReq {
    private String area;
    private int pageNum;
    private int pageSize;

    public StreetByCityReq(String area, int pageNum, int pageSize) {
        this.area = area;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
