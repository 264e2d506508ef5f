package com.belnorex.PixelWeather.utils;

/**
 * Callback contract with three no-argument methods for dialog click outcomes.
 */
public interface DialogClickInterface {

    void onKnow();

    void onRefused();

    void onOnlyWatch();

}
