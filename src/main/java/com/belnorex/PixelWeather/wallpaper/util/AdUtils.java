package com.belnorex.PixelWeather.wallpaper.util;

import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.listener.RewardCallBack;
import com.belnorex.PixelWeather.utils.DialogUtil2;
import com.belnorex.PixelWeather.wallpaper.bean.WallData;

public class AdUtils {

    /**
     * True once the picture's reward has unlocked it: the reward stamps time with the moment of
     * the unlock on every row of that name, and new rows start at 0. The unlock does not expire.
     */
    public static boolean isImageVIP(WallData data) {
        return data.getTime() > 0;
    }

    /**
     * 激励视频广告
     * The reward flow of DialogUtil2 (wait dialog, 6 s fallback, reward on a finished video).
     * isShowLoad is handed on; type is not used by that flow.
     */
    public static void showRewardVideoAd(BaseActivity activity, String videoJson, boolean isShowLoad, RewardCallBack rewardCallBack, int type) {
        DialogUtil2.showRewardVideoAd(activity, isShowLoad, videoJson, rewardCallBack);
    }
}
