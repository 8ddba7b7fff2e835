// Stand-in for the AMap search SDK's forecast of one day (com.amap.api.services.weather; the served SDK asks
// the vendor's hosts, which aren't here): day weather and the day's and night's temperatures.
package com.amap.api.services.weather;

public class LocalDayWeatherForecast {
    private final String dayWeather;
    private final String dayTemp;
    private final String nightTemp;

    public LocalDayWeatherForecast(String dayWeather, String dayTemp, String nightTemp) {
        this.dayWeather = dayWeather;
        this.dayTemp = dayTemp;
        this.nightTemp = nightTemp;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }
}
