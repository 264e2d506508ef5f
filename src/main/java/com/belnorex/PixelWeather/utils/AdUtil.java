package com.belnorex.PixelWeather.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class AdUtil {

    /**
     * 开屏广告
     * Draws the splash ad into container, with the same request as the return splash ad in
     * MyApplication. A VIP gets no ad and goes straight on. The ad SDK ends every ad, shown or
     * not, with skipNextPager, which is handed on to callBack.
     */
    public static void showSplashAd(Activity activity, ViewGroup container, boolean isVip, AdConfig.SplashCallBack callBack) {
        if (isVip) {
            callBack.skipNextPager();
            return;
        }
        BFYAdMethod.showSplashAd(activity, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), true, BFYConfig.getOtherParamsForKey("splashAd", ""), new SplashAdCallBack() {
            @Override
            public void OnClick() {
            }

            @Override
            public void OnError(boolean isFilled, String message, int source) {
            }

            @Override
            public void OnShow(boolean isJuZhong) {
            }

            @Override
            public void skipNextPager() {
                callBack.skipNextPager();
            }
        });
    }
}
