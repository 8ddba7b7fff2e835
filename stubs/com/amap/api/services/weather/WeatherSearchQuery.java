// Stand-in for the AMap search SDK's weather query (com.amap.api.services.weather; the served SDK asks the
// vendor's hosts, which aren't here): a city and whether the current weather (1) or the forecast (2) is
// wanted.
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    public static final int WEATHER_TYPE_FORECAST = 2;

    private final String city;
    private final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public int getType() {
        return type;
    }
}
