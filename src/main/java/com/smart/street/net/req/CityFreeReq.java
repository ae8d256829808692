package com.smart.street.net.req;

/**
 * Asks whether an area (province + city) is free of charge.
 */
public class CityFreeReq {
    private String area;

    /**
     * area holds province and city together; nothing here checks it.
     */
    public CityFreeReq(String area) {
        this.area = area;
    }
}
