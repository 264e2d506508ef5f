package com.belnorex.PixelWeather.db;

import java.io.Serializable;

/**
 * A monitoring station of the city's air page: its name, AQI (an integer string) and release
 * time.
 */
public class CheckPoint implements Serializable {

    private String name;
    private String aqi;
    private String time;

    public CheckPoint(String name, String aqi, String time) {
        this.name = name;
        this.aqi = aqi;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getAqi() {
        return aqi;
    }

    public String getTime() {
        return time;
    }
}
