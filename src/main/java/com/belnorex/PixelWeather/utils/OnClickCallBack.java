/*
 * Callback interface with two no-argument methods: OnConfirm and OnRejection.
 */
package com.belnorex.PixelWeather.utils;

public interface OnClickCallBack {

    void OnConfirm();

    void OnRejection();

}
