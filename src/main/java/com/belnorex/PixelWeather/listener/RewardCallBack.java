/*
 * Declares a single no-argument callback; implementers learn only that the event happened.
 */
package com.belnorex.PixelWeather.listener;

public interface RewardCallBack {
    void onRewardSuccessShow();
}
