/*
 * Callback through which a caller receives a chosen integer position.
 */
package com.belnorex.PixelWeather.wallpaper.util;

public interface getClickPosition {
    void returnPosition(int position);
}
