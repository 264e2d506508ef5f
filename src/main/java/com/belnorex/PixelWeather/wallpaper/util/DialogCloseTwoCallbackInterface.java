package com.belnorex.PixelWeather.wallpaper.util;

/**
 * Outcome of a dialog-backed task such as BaseActivity.save_img: success or failure.
 */
public interface DialogCloseTwoCallbackInterface {
    void dialogCloseCallback();

    void dialogCloseFailCallback();
}
