package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's CoordType (not served here): the coordinate systems. */
public enum CoordType {
    BD09LL,
    GCJ02
}
