/*
 * Requests one page of streets of one streetType, such as google or 720AR, paged by pageNum and
 * pageSize.
 */
package com.smart.street.net.req;

public class StreetByTypeReq {
    private String streetType;
    private int pageNum;
    private int pageSize;

    public StreetByTypeReq(String streetType, int pageNum, int pageSize) {
        this.streetType = streetType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
