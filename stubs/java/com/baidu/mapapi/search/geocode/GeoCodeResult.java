package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's GeoCodeResult (not served here): address to point (never asked for). */
public class GeoCodeResult extends SearchResult {
}
