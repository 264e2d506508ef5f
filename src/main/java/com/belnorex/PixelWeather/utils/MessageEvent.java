package com.belnorex.PixelWeather.utils;

import com.belnorex.PixelWeather.db.CityManageSQL;

/**
 * EventBus event: either a message code (7 picture unlocked, 8 refresh the wallpaper banner,
 * 9 hide the red dots) or a city to show on the home tab. A city event has message 0.
 */
public class MessageEvent {

    private int message;
    private CityManageSQL city;

    public MessageEvent(int message) {
        this.message = message;
    }

    public MessageEvent(CityManageSQL city) {
        this.city = city;
    }

    public int getMessage() {
        return message;
    }

    /**
     * Null for a message-code event.
     */
    public CityManageSQL getCity() {
        return city;
    }
}
