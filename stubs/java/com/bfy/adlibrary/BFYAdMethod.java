/*
 * Stand-in for the bfy ad SDK: ads are not rebuilt and none is ever shown. Every ad request
 * fails on the main looper (a splash ad reports "not filled" and then ends the splash), so the
 * app's own fallbacks run.
 */
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    private static final String PLATFORM = "none";
    private static final int NO_AD = -1;

    private static volatile boolean initialized;

    public static void initAd(Context context, String appName, boolean isShowLog, String adJson, boolean isMainProcess) {
        initialized = true;
    }

    public static void setOAID(String oaid) {
    }

    public static void setIsRequestAndroidId(boolean isRequestAndroidId) {
    }

    public static boolean isNotInitAd() {
        return !initialized;
    }

    public static boolean isTTInit() {
        return initialized;
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson, boolean isShowSkip,
                                    String splashAdId, SplashAdCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callBack.OnError(false, "no splash ad", NO_AD);
            callBack.skipNextPager();
        });
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.error(false, PLATFORM, NO_AD));
    }

    public static void showRewardVideoAd(Activity activity, boolean isShowLoad, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onErrorRewardVideo(false, PLATFORM, NO_AD, false));
    }
}
