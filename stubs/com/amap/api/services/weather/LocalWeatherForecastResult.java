// Stand-in for the AMap search SDK's forecast answer (com.amap.api.services.weather; the served SDK asks the
// vendor's hosts, which aren't here).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
    private final LocalWeatherForecast forecastResult;

    public LocalWeatherForecastResult(LocalWeatherForecast forecastResult) {
        this.forecastResult = forecastResult;
    }

    public LocalWeatherForecast getForecastResult() {
        return forecastResult;
    }
}
