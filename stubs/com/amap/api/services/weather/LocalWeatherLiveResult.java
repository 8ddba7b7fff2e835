// Stand-in for the AMap search SDK's current-weather answer (com.amap.api.services.weather; the served SDK
// asks the vendor's hosts, which aren't here): the app reads nothing from it.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
}
