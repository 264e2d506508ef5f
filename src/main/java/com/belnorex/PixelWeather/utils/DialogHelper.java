package com.belnorex.PixelWeather.utils;

import android.content.Context;

public class DialogHelper {

    /**
     * A new wait dialog, not yet shown.
     */
    public static WaitDialog getWaitDialog(Context context, String message) {
        return new WaitDialog(context, message);
    }
}
