/*
 * Stand-in for the bfy ad SDK's splash ad callback.
 */
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnClick();

    void OnError(boolean isFilled, String message, int source);

    void OnShow(boolean isJuZhong);

    void skipNextPager();
}
