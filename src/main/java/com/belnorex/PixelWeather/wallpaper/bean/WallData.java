package com.belnorex.PixelWeather.wallpaper.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One wallpaper of a class ("classes"), filled from the remote class lists by WallDataUtils.
 * time is 0 until the picture's reward unlocks it, then the time of the unlock.
 */
public class WallData extends LitePalSupport {

    private String classes;
    private String name;
    private boolean vip;
    private long time;
    private String url;

    public WallData() {
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
