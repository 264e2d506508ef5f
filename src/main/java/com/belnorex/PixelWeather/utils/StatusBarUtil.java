package com.belnorex.PixelWeather.utils;

import android.view.View;
import android.view.Window;

public class StatusBarUtil {

    /**
     * Dark status bar text and icons, for light backgrounds. The other system UI flags are kept.
     */
    public static void setStatusBarLightMode(Window window) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
