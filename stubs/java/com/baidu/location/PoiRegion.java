package com.baidu.location;

/** Stand-in for the Baidu location SDK's PoiRegion (not served here): the area a fix lies in (the host knows none). */
public class PoiRegion {

    private String derectionDesc;
    private String name;
    private String tags;

    public String getDerectionDesc() {
        return derectionDesc;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }
}
