// Stand-in for the AMap search SDK's current-weather answer (com.amap.api.services.weather, not served
// here): the app reads nothing from it.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
}
