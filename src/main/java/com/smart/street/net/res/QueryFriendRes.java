package com.smart.street.net.res;

/**
 * Named by MainViewModel only; no call of the app fills it.
 */
public class QueryFriendRes {
}
