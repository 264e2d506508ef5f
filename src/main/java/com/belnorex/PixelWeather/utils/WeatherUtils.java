/*
 * Maps numeric weather condition codes and air-quality readings to Android resource IDs, colors,
 * drawables and display text for the weather screens. Icon and background lookups parse the code
 * string, and some also read the current hour from DateUtils to choose a day or night variant.
 * Daylight checks turn "HH:mm" strings and the current time into minutes since midnight and
 * compare them. The air-quality helpers sort a reading into bands with fixed thresholds. Every
 * method that resolves a color or Drawable goes through the MyApplication singleton's context, so
 * it needs that context to be set before the call.
 */
package com.belnorex.PixelWeather.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherUtils {
    /**
     * Shared formatter that renders the current time as hours and minutes joined by a dash, which
     * getMinute then splits on "-"; it uses the default locale and time zone.
     */
    static SimpleDateFormat sdf2 = new SimpleDateFormat("HH-mm");

    /**
     * Returns a small icon mipmap for a condition code. Codes 0 and 1 depend on the hour: code 0
     * gives icon_2_qing by day and icon_1_qing by night, while code 1 gives icon_1_duoyun by day
     * and icon_2_duoyun by night.
     */
    public static int getImg(String weatherCode) {
        // A null, empty or non-numeric code throws NumberFormatException here, before any lookup
        // happens.
        int code = Integer.parseInt(weatherCode);
        int hour = DateUtils.getHour();
        switch (code) {
            case 0:
                // Hours 6 through 18 inclusive count as day, so 18:59 is still day and 19:00 is
                // night.
                if (6 <= hour && hour <= 18) {
                    return R.mipmap.icon_2_qing;
                } else {
                    return R.mipmap.icon_1_qing;
                }
            case 1:
                if (6 <= hour && hour <= 18) {
                    return R.mipmap.icon_1_duoyun;
                } else {
                    return R.mipmap.icon_2_duoyun;
                }
            case 2:
                return R.mipmap.icon_yin;
            case 3:
                return R.mipmap.icon_zhenyu;
            case 4:
                return R.mipmap.icon_leizhenyu;
            case 5:
                return R.mipmap.icon_bingbao;
            case 6:
            case 19:
                return R.mipmap.icon_yujiaxue;
            case 7:
            case 21:
                return R.mipmap.icon_maomaoyu;
            case 8:
            case 22:
                return R.mipmap.icon_zhongyu;
            case 9:
            case 10:
            case 11:
            case 12:
            case 23:
            case 24:
            case 25:
                return R.mipmap.icon_baoyu;
            case 13:
                return R.mipmap.icon_zhenxue;
            case 14:
            case 26:
                return R.mipmap.icon_xuehua;
            case 15:
            case 27:
                return R.mipmap.icon_zhongxue;
            case 16:
            case 17:
            case 28:
                return R.mipmap.icon_daxue;
            case 18:
                return R.mipmap.icon_wu;
            case 20:
            case 31:
                return R.mipmap.icon_longjuanfeng;
            case 29:
            case 30:
                return R.mipmap.icon_huichen;
            case 53:
                return R.mipmap.icon_mai;
        }

        // Any code without a case falls through to this icon, for example negative codes, 32 to
        // 52, or anything above 53.
        return R.mipmap.icon_weizhi;
    }

    /**
     * Returns true when the current time is at or before sunrise, or at or after sunset. Both ends
     * are inclusive, so the exact sunrise minute counts as outside daylight.
     */
    public static boolean getSelect(String sunrise, String sunset) {

        int minute = getMinute();

        // Example: sunrise "06:30" gives 390 and sunset "18:45" gives 1125. At 20:00 the minute is
        // 1200, which is at least 1125, so the result is true. At 12:00 the minute is 720, which
        // falls between them, so the result is false.
        return getRiChu(sunrise) >= minute || minute >= getRiluo(sunset);
    }

    /**
     * Only the first two colon-separated fields are read, so "06:30:15" gives 390. A string with
     * no colon throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
     * NumberFormatException.
     */
    private static int getRiChu(String sunRise) {
        String[] s = sunRise.split(":");
        //格式化字符串时间
        return Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
    }

    /**
     * Parses the sunset string the same way as getRiChu, for example "18:45" gives 18*60+45 =
     * 1125.
     */
    private static int getRiluo(String sunset) {
        String[] s = sunset.split(":");
        return Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
    }

    /**
     * Minutes since local midnight for the current moment, for example 14:05 gives 14*60+5 = 845,
     * in the range 0 to 1439.
     */
    public static int getMinute() {
        String date = sdf2.format(new Date());
        String[] s = date.split("-");
        return Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
    }


    /**
     * Resolves an actual color value, not a resource ID, by reading it from the application
     * context's resources.
     */
    public static int getAqiColor(String aqi) {
        // A null or empty string counts as 0 and lands in the lowest band; any other non-numeric
        // text throws NumberFormatException.
        int value = Integer.parseInt(TextUtils.isEmpty(aqi) ? "0" : aqi);
        // The bands are half-open, so exactly 50 falls into the second band and 249 into the
        // fifth. This method, getStringAqi and getAqiDrawable share the same 50/100/150/200/250
        // cut points and need to change together.
        if (value < 50) {
            return MyApplication.getInstance().context.getResources().getColor(R.color.e888);
        } else if (value < 100) {
            return MyApplication.getInstance().context.getResources().getColor(R.color.FFDC49);
        } else if (value < 150) {
            return MyApplication.getInstance().context.getResources().getColor(R.color.FFAC49);
        } else if (value < 200) {
            return MyApplication.getInstance().context.getResources().getColor(R.color.FA3B38);
        } else if (value < 250) {
            return MyApplication.getInstance().context.getResources().getColor(R.color.b911864);
        } else {
            return MyApplication.getInstance().context.getResources().getColor(R.color.AD120F);
        }
    }

    /**
     * Returns a fixed label for the same six AQI bands used by getAqiColor; null or empty input
     * counts as 0.
     */
    public static String getStringAqi(String aqi) {
        int value = !TextUtils.isEmpty(aqi) ? Integer.parseInt(aqi) : 0;
        if (value < 50) {
            return "优";
        } else if (value < 100) {
            return "良";
        } else if (value < 150) {
            return "轻度";
        } else if (value < 200) {
            return "中度";
        } else if (value < 250) {
            return "重度";
        } else {
            return "严重";
        }
    }

    /**
     * PM10 banding into five quality shapes with cut points at 51, 151, 251 and 351, so a reading
     * of 50 is the first band and 51 is the second.
     */
    public static Drawable getPM10(int value) {
        if (value < 51) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_1);
        } else if (value < 151) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_2);
        } else if (value < 251) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_3);
        } else if (value < 351) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_4);
        } else {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_5);
        }
    }

    /**
     * SO2 uses wider bands than PM10: up to 150 maps to shape_quality_1, 151 to 500 to the second,
     * and 801 or more to the fifth.
     */
    public static Drawable getSO2(int value) {
        if (value < 151) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_1);
        } else if (value < 501) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_2);
        } else if (value < 651) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_3);
        } else if (value < 801) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_4);
        } else {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_5);
        }
    }

    /**
     * O3 bands end at 160, 200, 300 and 400 inclusive; for example 180 maps to shape_quality_2.
     */
    public static Drawable getO3(int value) {
        if (value < 161) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_1);
        } else if (value < 201) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_2);
        } else if (value < 301) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_3);
        } else if (value < 401) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_4);
        } else {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_5);
        }
    }

    /**
     * Takes a float so fractional readings compare directly, for example 5.9 maps to
     * shape_quality_1 while 6.0 moves to shape_quality_2.
     */
    public static Drawable getCO(float value) {
        if (value < 6) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_1);
        } else if (value < 11) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_2);
        } else if (value < 36) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_3);
        } else if (value < 61) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_4);
        } else {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_5);
        }
    }

    /**
     * NO2 bands end at 100, 200, 700 and 1200 inclusive; for example 650 maps to shape_quality_3.
     */
    public static Drawable getNO2(int value) {
        if (value < 101) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_1);
        } else if (value < 201) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_2);
        } else if (value < 701) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_3);
        } else if (value < 1201) {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_4);
        } else {
            return MyApplication.getInstance().context.getResources().getDrawable(R.drawable.shape_quality_5);
        }
    }

    /**
     * Fills four TextViews with fixed advice text chosen by the AQI value, using only three cut
     * points at 100, 150 and 200, unlike the six AQI bands of the other helpers.
     */
    public static void setHint(TextView tvHintMask, TextView tvHintOutdoor, TextView tvHintWindow, TextView tvHintAir, String value) {
        // Unlike getAqiColor, there is no empty check here, so null or empty input throws
        // NumberFormatException.
        int i = Integer.parseInt(value);
        if (i < 100) {
            tvHintMask.setText("无需戴口罩");
            tvHintOutdoor.setText("适宜外出");
            tvHintWindow.setText("适宜开窗");
            tvHintAir.setText("关闭净化器");
        } else if (i < 150) {
            tvHintMask.setText("建议戴口罩");
            tvHintOutdoor.setText("减少外出");
            tvHintWindow.setText("减少开窗");
            tvHintAir.setText("开启净化器");
        } else if (i < 200) {
            tvHintMask.setText("需要戴口罩");
            tvHintOutdoor.setText("减少外出");
            tvHintWindow.setText("减少开窗");
            tvHintAir.setText("开启净化器");
        } else {
            tvHintMask.setText("必须戴口罩");
            tvHintOutdoor.setText("请勿外出");
            tvHintWindow.setText("请勿开窗");
            tvHintAir.setText("开启净化器");
        }
    }

    /**
     * Returns a drawable resource ID rather than a Drawable, and has a sixth shape for values of
     * 250 and above. Null or empty input counts as 0.
     */
    public static int getAqiDrawable(String aqi) {
        int value = Integer.parseInt(TextUtils.isEmpty(aqi) ? "0" : aqi);
        if (value < 50) {
            return R.drawable.shape_quality_1;
        } else if (value < 100) {
            return R.drawable.shape_quality_2;
        } else if (value < 150) {
            return R.drawable.shape_quality_3;
        } else if (value < 200) {
            return R.drawable.shape_quality_4;
        } else if (value < 250) {
            return R.drawable.shape_quality_5;
        } else {
            return R.drawable.shape_quality_6;
        }
    }

    /**
     * Large counterpart of getImg with the same code groupings and the same 6–18 daytime window,
     * returning icon_3 variants by day and icon_4 variants by night for codes 0 and 1.
     */
    public static int getBigImg(String weatherCode) {
        int code = Integer.parseInt(weatherCode);
        int hour = DateUtils.getHour();
        switch (code) {
            case 0:
                if (6 <= hour && hour <= 18) {
                    return R.mipmap.icon_3_qing;
                } else {
                    return R.mipmap.icon_4_qing;
                }
            case 1:
                if (6 <= hour && hour <= 18) {
                    return R.mipmap.icon_3_duoyun;
                } else {
                    return R.mipmap.icon_4_duoyun;
                }
            case 2:
                return R.mipmap.icon_3_yin;
            case 3:
                return R.mipmap.icon_3_zhenyu;
            case 4:
                return R.mipmap.icon_3_leizhenyu;
            case 5:
                return R.mipmap.icon_3_bingbao;
            case 6:
            case 19:
                return R.mipmap.icon_3_yujiaxue;
            case 7:
            case 21:
                return R.mipmap.icon_3_maomaoyu;
            case 8:
            case 22:
                return R.mipmap.icon_3_zhongyu;
            case 9:
            case 10:
            case 11:
            case 12:
            case 23:
            case 24:
            case 25:
                return R.mipmap.icon_3_baoyu;
            case 13:
                return R.mipmap.icon_3_zhenxue;
            case 14:
            case 26:
                return R.mipmap.icon_3_xuehua;
            case 15:
            case 27:
                return R.mipmap.icon_3_zhongxue;
            case 16:
            case 17:
            case 28:
                return R.mipmap.icon_3_daxue;
            case 18:
                return R.mipmap.icon_3_wu;
            case 20:
            case 31:
                // Codes 20 and 31 always get the icon_4 variant, whatever the hour.
                return R.mipmap.icon_4_longjuanfeng;
            case 29:
            case 30:
                return R.mipmap.icon_3_huichen;
            case 53:
                return R.mipmap.icon_3_mai;
        }
        return R.mipmap.icon_weizhi;
    }


    /**
     * 根据天气代码和当前时间返回首页背景
     */
    public static int getLayoutBg(String weatherCode) {
        // Unlike the icon lookups, this has a default branch, so an unknown code gets the same
        // background as daytime code 1 instead of a fallback icon.
        int code = Integer.parseInt(weatherCode);
        int hour = DateUtils.getHour();
        switch (code) {
            case 0:
                // Clear and cloudy nights share the same background, while clear days and codes 20
                // and 31 share another.
                if (6 <= hour && hour <= 18) {
                    return R.drawable.shap_home_bg_ffe69b;
                } else {
                    return R.drawable.shap_home_bg_5286ac;
                }
            case 1:
                if (6 <= hour && hour <= 18) {
                    return R.drawable.shap_home_bg_c4e6ff;
                } else {
                    return R.drawable.shap_home_bg_5286ac;
                }
            case 18:
            case 53:
                return R.drawable.shap_home_bg_c8d2e1;
            case 2:
            case 29:
            case 30:
                return R.drawable.shap_home_bg_afc2d5;
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return R.drawable.shap_home_bg_bddcf1;
            case 20:
            case 31:
                return R.drawable.shap_home_bg_ffe69b;
            case 4:
                //雷阵雨
                return R.drawable.shap_home_bg_c1bdf1;
            //雪、雨夹雪
            case 6:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            case 26:
            case 27:
            case 28:
                return R.drawable.shap_home_bg_afcff2;
            default:
                return R.drawable.shap_home_bg_c4e6ff;
        }
    }

    /**
     * Returns a color resource ID, not a resolved color. When isChecked is true the result is
     * always white.
     */
    public static int getTemperatureColor(String weatherCode, boolean isChecked) {
        // The code is parsed before the isChecked check, so an invalid code throws even when the
        // result would be white.
        int code = Integer.parseInt(weatherCode);
        if (isChecked) {
            return R.color.white;
        }
        // Only codes 0, 30 and 31 get home_temperature1; the listed codes 1 to 29 and any unlisted
        // code all end up with home_temperature3.
        switch (code) {
            case 0:
            case 30:
            case 31:
                return R.color.home_temperature1;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                return R.color.home_temperature3;
        }
        return R.color.home_temperature3;
    }

    /**
     * Chooses the home-screen large icon without reading the clock; the shouHistory flag picks an
     * alternate image only for codes 0, 1, 3 and 13, and every other code maps as in getBigImg's
     * daytime branch.
     */
    public static int getHomeBigImg(String weatherCode, boolean shouHistory) {
        int code = Integer.parseInt(weatherCode);
        switch (code) {
            case 0:
                if (!shouHistory) {
                    return R.mipmap.icon_3_qing;
                } else {
                    return R.mipmap.icon_4_qing;
                }
            case 1:
                if (!shouHistory) {
                    return R.mipmap.icon_3_duoyun;
                } else {
                    return R.mipmap.icon_4_duoyun;
                }
            case 2:
                return R.mipmap.icon_3_yin;
            case 3:
                // For codes 3 and 13, the flag switches to the _2 variant of the same icon rather
                // than to an icon_4 variant.
                if (!shouHistory) {
                    return R.mipmap.icon_3_zhenyu;
                } else {
                    return R.mipmap.icon_3_zhenyu_2;
                }
            case 4:
                return R.mipmap.icon_3_leizhenyu;
            case 5:
                return R.mipmap.icon_3_bingbao;
            case 6:
            case 19:
                return R.mipmap.icon_3_yujiaxue;
            case 7:
            case 21:
                return R.mipmap.icon_3_maomaoyu;
            case 8:
            case 22:
                return R.mipmap.icon_3_zhongyu;
            case 9:
            case 10:
            case 11:
            case 12:
            case 23:
            case 24:
            case 25:
                return R.mipmap.icon_3_baoyu;
            case 13:
                if (!shouHistory) {
                    return R.mipmap.icon_3_zhenxue;
                } else {
                    return R.mipmap.icon_3_zhenxue_2;
                }
            case 14:
            case 26:
                return R.mipmap.icon_3_xuehua;
            case 15:
            case 27:
                return R.mipmap.icon_3_zhongxue;
            case 16:
            case 17:
            case 28:
                return R.mipmap.icon_3_daxue;
            case 18:
                return R.mipmap.icon_3_wu;
            case 20:
            case 31:
                return R.mipmap.icon_4_longjuanfeng;
            case 29:
            case 30:
                return R.mipmap.icon_3_huichen;
            case 53:
                return R.mipmap.icon_3_mai;
        }
        // Unmatched codes return the same icon used by getImg and getBigImg, so callers do not
        // need a separate check for unknown codes.
        return R.mipmap.icon_weizhi;
    }
}
