package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MapPoi (not served here): a tapped map label (no labels are drawn). */
public class MapPoi {
}
