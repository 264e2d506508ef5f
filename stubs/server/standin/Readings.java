package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data for the weather service (tqapi.mobile.360.cn) and the two air-quality web sites
 * (www.pm25.com, tianqi.so.com): builds every answer from readings.json (stubs/data, on the class
 * path). Dates are counted from today: the first forecast day is yesterday; the publish time is
 * the current whole hour.
 */
final class Readings {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final JsonObject weatherNames;
    private final Map<String, JsonObject> byCode = new LinkedHashMap<>();
    private final Map<String, JsonObject> byName = new LinkedHashMap<>();

    private Readings(JsonObject root) {
        weatherNames = root.getAsJsonObject("weatherNames");
        for (JsonElement e : root.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            byCode.put(city.get("code").getAsString(), city);
            byName.put(city.get("name").getAsString(), city);
        }
    }

    static Readings load() throws IOException {
        try (Reader reader = new InputStreamReader(Readings.class.getResourceAsStream("/readings.json"), StandardCharsets.UTF_8)) {
            return new Readings(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /**
     * The weather service's answer for a city code, in the shape of db.WeatherModel; null for an
     * unknown code.
     */
    String weatherJson(String code) {
        JsonObject city = byCode.get(code);
        if (city == null) return null;
        LocalDate today = LocalDate.now();

        JsonArray now = city.getAsJsonArray("now");
        JsonObject weatherBean = new JsonObject();
        weatherBean.addProperty("temperature", now.get(1).getAsString());
        weatherBean.addProperty("img", now.get(0).getAsString());
        weatherBean.addProperty("info", weatherName(now.get(0)));
        JsonObject realtime = new JsonObject();
        realtime.addProperty("date", today.toString());
        realtime.add("weather", weatherBean);

        // Entry 0 is yesterday, entry 1 today.
        JsonArray weather = new JsonArray();
        JsonArray days = city.getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            JsonObject info = new JsonObject();
            info.add("day", half(day.getAsJsonArray("day"), city.get("sunrise").getAsString()));
            info.add("night", half(day.getAsJsonArray("night"), city.get("sunset").getAsString()));
            JsonObject entry = new JsonObject();
            entry.addProperty("date", today.plusDays(i - 1).toString());
            entry.addProperty("aqi", day.get("aqi").getAsString());
            entry.add("info", info);
            weather.add(entry);
        }

        JsonObject pm25 = city.getAsJsonObject("pm25").deepCopy();
        pm25.addProperty("aqi", todayAqi(city));
        pm25.addProperty("upDateTime", publishTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());

        JsonObject model = new JsonObject();
        model.add("realtime", realtime);
        model.add("weather", weather);
        model.add("pm25", pm25);
        return model.toString();
    }

    /**
     * One half-day as the app indexes it: [0] code, [1] text, [2] temperature, [3] wind direction,
     * [4] wind force, [5] sunrise (day) or sunset (night).
     */
    private JsonArray half(JsonArray reading, String sunTime) {
        JsonArray list = new JsonArray();
        list.add(reading.get(0).getAsString());
        list.add(weatherName(reading.get(0)));
        list.add(reading.get(1).getAsString());
        list.add(reading.get(2).getAsString());
        list.add(reading.get(3).getAsString());
        list.add(sunTime);
        return list;
    }

    private String weatherName(JsonElement code) {
        return weatherNames.get(code.getAsString()).getAsString();
    }

    private static int todayAqi(JsonObject city) {
        return city.getAsJsonArray("days").get(1).getAsJsonObject().get("aqi").getAsInt();
    }

    private static LocalDateTime publishTime() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
    }

    /**
     * pm25.com city page: the monitoring stations and their AQI, for a city name; null for an
     * unknown name. A header row comes first ("监测站点" / "AQI"), as the app skips it.
     */
    String stationPage(String name) {
        JsonObject city = byName.get(name);
        if (city == null) return null;
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><meta charset=\"utf-8\"><title>").append(name).append("空气质量</title></head><body>\n");
        sb.append("<h1>").append(name).append("</h1>\n");
        sb.append("<div class=\"citydata_updatetime\">").append(publishTime().format(TIME)).append(" 更新</div>\n");
        sb.append("<ul class=\"pj_area_data_details\">\n");
        sb.append("<li><span class=\"pjadt_location\">监测站点</span><span class=\"pjadt_aqi\">AQI</span></li>\n");
        for (JsonElement e : city.getAsJsonArray("stations")) {
            JsonObject station = e.getAsJsonObject();
            sb.append("<li><span class=\"pjadt_location\">").append(station.get("name").getAsString())
                    .append("</span><span class=\"pjadt_aqi\">").append(station.get("aqi").getAsString()).append("</span></li>\n");
        }
        sb.append("</ul>\n</body></html>\n");
        return sb.toString();
    }

    /**
     * pm25.com ranking page: every city by today's AQI, listed from the worst to the best (the app
     * reverses the list so that its first entry is rank 1, the cleanest air). A city marked
     * "ranked": false is left off, as the site lists only part of the country's cities.
     */
    String rankPage() {
        List<JsonObject> cities = new ArrayList<>(byCode.values());
        cities.removeIf(city -> city.has("ranked") && !city.get("ranked").getAsBoolean());
        cities.sort((a, b) -> todayAqi(b) - todayAqi(a));
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><meta charset=\"utf-8\"><title>城市空气质量排行</title></head><body>\n");
        sb.append("<div class=\"rank_banner_right\">发布时间 ").append(publishTime().format(TIME)).append("</div>\n");
        sb.append("<ul class=\"pj_area_data_details rrank_box\">\n");
        for (int i = 0; i < cities.size(); i++) {
            JsonObject city = cities.get(i);
            sb.append("<li><span class=\"pjadt_ranknum\">").append(cities.size() - i)
                    .append("</span><span class=\"pjadt_location\">").append(city.get("name").getAsString())
                    .append("</span><span class=\"pjadt_sheng\">").append(city.get("province").getAsString())
                    .append("</span><span class=\"pjadt_aqi\">").append(todayAqi(city)).append("</span></li>\n");
        }
        sb.append("</ul>\n</body></html>\n");
        return sb.toString();
    }

    /**
     * tianqi.so.com air page: one city's pollutants, for a city code; null for an unknown code.
     * PM2.5, PM10, NO2 and O3 are first-row items (class "badthing-item g-fl ", trailing space
     * included), SO2 and CO last-line items. CO (mg/m³) is written as its reading, a decimal.
     */
    String airPage(String code) {
        JsonObject city = byCode.get(code);
        if (city == null) return null;
        JsonObject pm25 = city.getAsJsonObject("pm25");
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><meta charset=\"utf-8\"><title>").append(city.get("name").getAsString()).append("空气质量</title></head><body>\n");
        sb.append("<h1>").append(city.get("name").getAsString()).append(" AQI ").append(todayAqi(city)).append("</h1>\n");
        sb.append("<div class=\"badthing g-clearfix\">\n");
        pollutant(sb, "badthing-item g-fl ", "PM2.5", pm25.get("pm25").getAsInt(), "μg/m³");
        pollutant(sb, "badthing-item g-fl ", "PM10", pm25.get("pm10").getAsInt(), "μg/m³");
        pollutant(sb, "badthing-item g-fl ", "NO2", pm25.get("no2").getAsInt(), "μg/m³");
        pollutant(sb, "badthing-item g-fl ", "O3", pm25.get("o3").getAsInt(), "μg/m³");
        pollutant(sb, "badthing-item g-fl last-line", "SO2", pm25.get("so2").getAsInt(), "μg/m³");
        pollutant(sb, "badthing-item g-fl last-line", "CO", pm25.get("co").getAsString(), "mg/m³");
        sb.append("</div>\n</body></html>\n");
        return sb.toString();
    }

    private static void pollutant(StringBuilder sb, String itemClass, String name, Object value, String unit) {
        sb.append("<div class=\"").append(itemClass).append("\"><div class=\"badthing-name\">").append(name)
                .append("</div><div class=\"badthing-des g-clearfix\"><span class=\"g-fl\">").append(value)
                .append("</span><span class=\"g-fr\">").append(unit).append("</span></div></div>\n");
    }
}
