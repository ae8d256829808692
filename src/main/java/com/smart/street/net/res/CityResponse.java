package com.smart.street.net.res;

/**
 * Answer of queryStreetScapCity, which HttpApiService names but no screen calls.
 */
public class CityResponse {
}
