/*
 * Wraps SplashActivity.isNetworkConnected as an int code, so callers compare numbers rather than a
 * boolean.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;

import com.belnorex.PixelWeather.activity.SplashActivity;

public class NetUtil {

    /**
     * 1 means no network, 0 a connected one.
     */
    public static int getNetWorkStart(Context context) {
        return SplashActivity.isNetworkConnected(context) ? 0 : 1;
    }
}
