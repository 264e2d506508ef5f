package com.belnorex.PixelWeather.wallpaper.bean;

/**
 * One item of a remote class list {"classes": "...", "item": [{"name", "isVip", "url"}]}.
 * isVip is a string; only "false" means free.
 */
public class BackstageData {

    private String name;
    private String isVip;
    private String url;

    public String getName() {
        return name;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getUrl() {
        return url;
    }
}
