package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MapStatusUpdate (not served here): a change to apply to the map. */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
