package com.belnorex.PixelWeather.db;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One city of the bundled list, read by Gson from assets/city.json (keys name, code, province,
 * solr) and stored by LitePal. code is the weather service's city code and solr the initial
 * letter that the A-Z list groups by.
 */
public class CityInfo extends LitePalSupport implements Serializable {

    private String name;
    private String code;
    private String province;
    private String city;
    private String pinyin;
    private double latitude;
    private double longitude;
    private String solr;
    /**
     * Position of the first city with this letter in the A-Z list. In memory only.
     */
    @Column(ignore = true)
    private int index;

    public CityInfo() {
    }

    /**
     * An index entry of the A-Z list: a letter and the position where its cities begin.
     */
    public CityInfo(String solr, int index) {
        this.solr = solr;
        this.index = index;
    }

    /**
     * Built from cursor columns 0 to 7 in this order (DBHelper.setCityData).
     */
    public CityInfo(String name, String code, String province, String city, String pinyin,
                    double latitude, double longitude, String solr) {
        this.name = name;
        this.code = code;
        this.province = province;
        this.city = city;
        this.pinyin = pinyin;
        this.latitude = latitude;
        this.longitude = longitude;
        this.solr = solr;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getProvince() {
        return province;
    }

    public String getSolr() {
        return solr;
    }

    public int getIndex() {
        return index;
    }
}
