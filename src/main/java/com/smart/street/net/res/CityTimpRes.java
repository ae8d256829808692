package com.smart.street.net.res;

/**
 * Answer of getWeatherByCityid, which HttpApiService names but no screen calls.
 */
public class CityTimpRes {
}
