// Stand-in for the AMap search SDK's WeatherSearch (com.amap.api.services.weather; the served SDK asks
// the vendor's hosts, which aren't here): searchWeatherAsyn() asks the weather service over OkHttp,
//   GET http://restapi.amap.example/v3/weather/weatherInfo?city=<city>&extensions=all   (forecast)
//   GET http://restapi.amap.example/v3/weather/weatherInfo?city=<city>&extensions=base  (current)
// (the backend replacement answers it through the http proxy setting), reads the web service's JSON
//   {"status":"1","info":"OK","forecasts":[{"city":..,"casts":[{"date":..,"dayweather":..,
//    "nightweather":..,"daytemp":..,"nighttemp":..}, ...]}]}   or   {"status":"1","lives":[{..}]}
// and reports the result on the main thread with CODE_AMAP_SUCCESS, or 1804 when the service could not
// be reached and 1900 when its answer was not a success.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WeatherSearch {
    private static final String URL = "http://restapi.amap.example/v3/weather/weatherInfo";
    private static final int CODE_NETWORK_ERROR = 1804;
    private static final int CODE_SERVICE_ERROR = 1900;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery q = query;
        if (q == null) {
            return;
        }
        final boolean forecast = q.getType() == WeatherSearchQuery.WEATHER_TYPE_FORECAST;
        HttpUrl url = HttpUrl.get(URL).newBuilder()
                .addQueryParameter("city", q.getCity() == null ? "" : q.getCity())
                .addQueryParameter("extensions", forecast ? "all" : "base")
                .build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(q, forecast, null, CODE_NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LocalWeatherForecast result = null;
                int code;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (response.isSuccessful() && "1".equals(json.optString("status"))) {
                        result = forecast ? parseForecast(json) : null;
                        code = AMapException.CODE_AMAP_SUCCESS;
                    } else {
                        code = CODE_SERVICE_ERROR;
                    }
                } catch (IOException e) {
                    code = CODE_NETWORK_ERROR;
                } catch (JSONException | RuntimeException e) {
                    code = CODE_SERVICE_ERROR;
                } finally {
                    response.close();
                }
                deliver(q, forecast, result, code);
            }
        });
    }

    private void deliver(final WeatherSearchQuery q, final boolean forecast, final LocalWeatherForecast result, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (forecast) {
                    listener.onWeatherForecastSearched(new LocalWeatherForecastResult(result), code);
                } else {
                    // The live result carries no weather data in this stub, even with
                    // CODE_AMAP_SUCCESS. The AMap SDK's LocalWeatherLiveResult gives the current
                    // conditions through getLiveResult().
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(), code);
                }
            }
        });
    }

    private static LocalWeatherForecast parseForecast(JSONObject json) throws JSONException {
        JSONArray forecasts = json.getJSONArray("forecasts");
        if (forecasts.length() == 0) {
            return null;
        }
        JSONArray casts = forecasts.getJSONObject(0).getJSONArray("casts");
        List<LocalDayWeatherForecast> days = new ArrayList<>();
        for (int i = 0; i < casts.length(); i++) {
            JSONObject day = casts.getJSONObject(i);
            // Only the day weather and the day and night temperatures are kept. The AMap SDK's day
            // forecast also carries the date, the weekday, the night weather, the wind and more.
            days.add(new LocalDayWeatherForecast(day.optString("dayweather"), day.optString("daytemp"), day.optString("nighttemp")));
        }
        return new LocalWeatherForecast(days);
    }
}
