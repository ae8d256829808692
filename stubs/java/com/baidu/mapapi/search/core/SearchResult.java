package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's SearchResult (not served here): the result's error state. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
