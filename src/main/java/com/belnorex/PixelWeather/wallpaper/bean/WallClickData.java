package com.belnorex.PixelWeather.wallpaper.bean;

import org.litepal.crud.LitePalSupport;

/**
 * How often a wallpaper (by name) was opened; WallDataUtils.savePopularData orders by it.
 */
public class WallClickData extends LitePalSupport {

    private String name;
    private int clickTimes;

    public WallClickData() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }
}
