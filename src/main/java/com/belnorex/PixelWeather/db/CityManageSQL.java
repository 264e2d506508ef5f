package com.belnorex.PixelWeather.db;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A city the user has saved. json holds the last WeatherModel as JSON, and temperature,
 * weatherState (the weather code) and info (the weather text) the current values taken from it.
 * Rows are matched by name when ResultData writes a fresh reading.
 */
public class CityManageSQL extends LitePalSupport implements Serializable {

    private String name;
    private String code;
    private String province;
    private boolean isLocation;
    private String json;
    private String temperature;
    private String weatherState;
    private String info;

    public CityManageSQL() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public boolean getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeatherState() {
        return weatherState;
    }

    public void setWeatherState(String weatherState) {
        this.weatherState = weatherState;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
