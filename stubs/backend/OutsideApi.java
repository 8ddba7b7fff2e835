// Stands in for two outside services the app calls over http: the AMap web weather API (/v3/weather/weatherInfo,
// live weather or the forecast by city adcode or name) and the phone-number look-up (its root path with a mobile parameter).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.List;

/** Weather and phone-number answers computed from the seed tables. */
final class OutsideApi {

    private final Store store;

    OutsideApi(Store store) {
        this.store = store;
    }

    /**
     * The seed weather of a city: the entry with this adcode or name; any other city gets one of the seed entries
     * (picked by the name) under its own name.
     */
    JSONObject city(String city) {
        List<JSONObject> entries = Rows.objects(store.array("weather"));
        for (JSONObject entry : entries) {
            if (city.equals(entry.getString("adcode")) || city.equals(entry.getString("city"))) {
                return entry;
            }
        }
        JSONObject entry = entries.get(Math.floorMod(city.hashCode(), entries.size())).clone();
        entry.put(city.matches("\\d{6}") ? "adcode" : "city", city);
        return entry;
    }

    /**
     * /v3/weather/weatherInfo: city (adcode or name), extensions base (lives) or all (forecasts: today and the next
     * days). The key is not checked; a missing city answers status "0".
     */
    JSONObject weather(Request request) {
        JSONObject json = new JSONObject(true);
        if (request.get("city").isEmpty()) {
            json.put("status", "0");
            json.put("info", "INVALID_PARAMS");
            json.put("infocode", "20000");
            return json;
        }
        JSONObject city = city(request.get("city"));
        json.put("status", "1");
        json.put("count", "1");
        json.put("info", "OK");
        json.put("infocode", "10000");
        String report = LocalDate.now() + " 08:00:00";
        if (request.get("extensions").equals("all")) {
            JSONObject forecast = place(city);
            forecast.put("reporttime", report);
            JSONArray casts = new JSONArray();
            LocalDate day = LocalDate.now();
            for (Object o : city.getJSONArray("casts")) {
                JSONArray c = (JSONArray) o;
                JSONObject cast = new JSONObject(true);
                cast.put("date", day.toString());
                cast.put("week", String.valueOf(day.getDayOfWeek().getValue()));
                cast.put("dayweather", c.getString(0));
                cast.put("nightweather", c.getString(1));
                cast.put("daytemp", c.getString(2));
                cast.put("nighttemp", c.getString(3));
                cast.put("daywind", city.getString("winddirection"));
                cast.put("nightwind", city.getString("winddirection"));
                cast.put("daypower", city.getString("windpower"));
                cast.put("nightpower", city.getString("windpower"));
                casts.add(cast);
                day = day.plusDays(1);
            }
            forecast.put("casts", casts);
            json.put("forecasts", new JSONArray(List.of(forecast)));
        } else {
            JSONObject live = place(city);
            for (String key : new String[]{"weather", "temperature", "winddirection", "windpower", "humidity"}) {
                live.put(key, city.getString(key));
            }
            live.put("reporttime", report);
            json.put("lives", new JSONArray(List.of(live)));
        }
        return json;
    }

    private static JSONObject place(JSONObject city) {
        JSONObject json = new JSONObject(true);
        json.put("province", city.getString("province"));
        json.put("city", city.getString("city"));
        json.put("adcode", city.getString("adcode"));
        return json;
    }

    /** Phone look-up: mobile (11 digits); data {mobile, province, city, isp, types} by number segment. */
    JSONObject phone(Request request) {
        String mobile = request.need("mobile");
        JSONObject json = new JSONObject(true);
        if (!mobile.matches("\\d{11}")) {
            json.put("status", 0);
            json.put("msg", "号码格式不正确");
            return json;
        }
        for (JSONObject segment : Rows.objects(store.array("phone"))) {
            if (mobile.startsWith(segment.getString("prefix"))) {
                JSONObject data = new JSONObject(true);
                data.put("mobile", mobile);
                data.put("province", segment.getString("province"));
                data.put("city", segment.getString("city"));
                data.put("isp", segment.getString("isp"));
                data.put("types", segment.getString("types"));
                json.put("status", 1);
                json.put("data", data);
                return json;
            }
        }
        json.put("status", 0);
        json.put("msg", "未查询到该号码");
        return json;
    }
}
