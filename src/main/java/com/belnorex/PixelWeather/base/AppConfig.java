/*
 * Holds app-wide static values: a log directory path, two ordered arrays of image resource ids,
 * and a mutable flag.
 */
package com.belnorex.PixelWeather.base;

import com.belnorex.PixelWeather.R;

public class AppConfig {
    /**
     * Computed when the class first loads, so MyApplication's instance and context must already
     * exist by then. The value is the parent of the app's files directory followed by "/LOG/".
     */
    public static final String LOG_PATH = MyApplication.getInstance().context.getFilesDir().getParentFile().getPath() + "/LOG/";
    public static int[] COMICS={
            R.mipmap.icon_capsule_one,
            R.mipmap.icon_capsule_two,
            R.mipmap.icon_capsule_three,
            R.mipmap.icon_capsule_four,
            R.mipmap.icon_capsule_five,
            R.mipmap.icon_capsule_six,
            R.mipmap.icon_capsule_seven,
            R.mipmap.icon_capsule_eight,
    };
    public static int[] AD_POP_RES={
            R.mipmap.icon_ad_one,
            R.mipmap.icon_ad_two,
            R.mipmap.icon_ad_three,
            R.mipmap.icon_ad_four,
            R.mipmap.icon_ad_five,
            R.mipmap.icon_ad_six,
            R.mipmap.icon_ad_seven,
            R.mipmap.icon_ad_eight,
            R.mipmap.icon_ad_nine,
            R.mipmap.icon_ad_ten,
            R.mipmap.icon_ad_eleven,
            R.mipmap.icon_ad_twelve,

    };
    /**
     * Static and not final, so any code can change it, and the value lasts until the process ends.
     */
    public static boolean isAdClick=false;//广告是否被点击

}
