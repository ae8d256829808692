package com.smart.street.net.res;

/**
 * Weather of a city: {"cityId","city","temperature","weather"}.
 */
public class CityTimpRes {
    private String cityId;
    private String city;
    private String temperature;
    private String weather;

    public String getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }
}
