package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's BitmapDescriptor (not served here): a marker image. */
public class BitmapDescriptor {
}
