package com.belnorex.PixelWeather.utils;

public class AdConfig {

    /**
     * Called once the splash ad is over (closed, skipped, failed or not shown at all).
     */
    public interface SplashCallBack {
        void skipNextPager();
    }
}
