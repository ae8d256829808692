package com.baidu.location;

/** Stand-in for the Baidu location SDK's Poi (not served here): a place near a fix (the host knows none). */
public class Poi {

    private String name;
    private String tags;

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }
}
