package com.belnorex.PixelWeather.db;

import java.io.Serializable;

/**
 * One row of the city AQI ranking: the ranking's date, the city (location), its province
 * (sheng) and AQI (an integer string). cityCode is filled in later from the city list.
 */
public class RankingModel implements Serializable {

    private String date;
    private String location;
    private String sheng;
    private String aqi;
    private String cityCode;

    public RankingModel(String date, String location, String sheng, String aqi) {
        this.date = date;
        this.location = location;
        this.sheng = sheng;
        this.aqi = aqi;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public String getSheng() {
        return sheng;
    }

    public String getAqi() {
        return aqi;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
