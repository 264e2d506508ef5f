/*
 * Wraps one SharedPreferences file named "preferences", opened through the application instance on
 * every call, with typed put and get helpers and a batch remove. Writes use apply, which updates
 * memory at once and disk asynchronously. The same file holds the timestamp isNotification uses to
 * report disabled notifications at most once per ten-day window, and toSetting opens a system
 * screen for enabling them. getGapCount and md5 are standalone helpers.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.belnorex.PixelWeather.base.MyApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class PreferenceUtil {
    private static String preferences_name = "preferences";
    /**
     * Key for the epoch-millisecond time at which isNotification last returned false.
     */
    private static String FirstSetNotificationDate = "FirstSetNotificationDate";
    public static void put(String key, String value) { putString(key, value); }
    public static void put(String key, int value) { putInt(key, value); }
    public static void put(String key, boolean value) { putBoolean(key, value); }
    public static void put(String key, float value) { putFloat(key, value); }
    public static void put(String key, long value) { putLong(key, value); }
    public static void put(String key, Set<String> stringSet) { putStringSet(key, stringSet); }
    /**
     * Each write opens its own editor and applies one key, so several puts are separate apply
     * calls rather than one batch.
     */
    private static void putString(String key, String value) {
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
    private static void putInt(String key, int value) {
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }
    private static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences(preferences_name, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    private static void putFloat(String key, float value) {
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }
    /**
     * The only public typed writer; setFirstSetNotificationDate calls it directly.
     */
    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }
    private static void putStringSet(String key, Set<String> stringSet) {
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, stringSet);
        editor.apply();
    }

    /**
     * The getters return defValue when the key is absent. Reading a key stored under a different
     * type makes SharedPreferences throw ClassCastException.
     */
    public static long getLong(String key, long defValue) {
        return MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).getStringSet(key, defValue);
    }

    /**
     * A null varargs array does nothing. Otherwise all keys are removed through one editor and
     * applied once.
     */
    public static void remove(String... keys) {
        if (null != keys) {
            SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences(preferences_name,Context.MODE_PRIVATE).edit();
            for (String key : keys) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

/**
 * Counts days from startDate to endDate, both in yyyy-MM-dd form. The count is negative when
 * endDate is earlier: endDate three days after startDate gives 3, and swapping them gives -3.
 */
public static int getGapCount(String startDate, String endDate) {
    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd") ;

    Date sDate = null;
    Date eDate = null;
    try {
        sDate = sdf.parse(startDate);
        eDate = sdf.parse(endDate);
    } catch (ParseException e) {
        e.printStackTrace();
    }

    Calendar sCalendar = Calendar.getInstance();
    sCalendar.setTime(sDate);
    // Zeroing the time fields puts both calendars at local midnight before subtracting.
    sCalendar.set(Calendar.HOUR_OF_DAY, 0);
    sCalendar.set(Calendar.MINUTE, 0);
    sCalendar.set(Calendar.SECOND, 0);
    sCalendar.set(Calendar.MILLISECOND, 0);

    Calendar eCalendar = Calendar.getInstance();
    eCalendar.setTime(eDate);
    eCalendar.set(Calendar.HOUR_OF_DAY, 0);
    eCalendar.set(Calendar.MINUTE, 0);
    eCalendar.set(Calendar.SECOND, 0);
    eCalendar.set(Calendar.MILLISECOND, 0);

    // 1000*60*60*24 = 86,400,000 ms per day. Rounding absorbs the hour a daylight-saving change
    // adds to or takes from the span.
    return (int) Math.round((eCalendar.getTime().getTime() - sCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
}

    /**
     * Returns true when notifications are enabled. Otherwise it returns false at most once per
     * ten-day window and stamps the time of each false. Example: the first call with no stamp
     * stores now and returns false; calls 1 to 9 days later return true; a call 10 days later
     * returns false and stamps again.
     */
    public static boolean isNotification(FragmentActivity activity){
        boolean isNotify = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (isNotify){
            return true;
        }else {
            long oldLong = getFirstSetNotificationDate();
            // A stored 0 means no stamp yet, so that case falls through to stamping and false.
            if (oldLong!=0 && getTimeExpend(oldLong)<10){
                return true;
            }
            setFirstSetNotificationDate(new Date().getTime());
            return false;
        }
    }

    /**
     * Divides the millisecond difference by 86,400,000 with integer truncation. So 36 hours gives
     * 1 and 23 hours gives 0, and an oldLong in the future gives 0 or a negative count.
     */
    public static long getTimeExpend(long oldLong){
        long currentLong = new Date().getTime();
        return (currentLong - oldLong) / (24 * 60 * 60 * 1000);
    }

    public static void setFirstSetNotificationDate(long time){
        putLong(FirstSetNotificationDate,time);
    }

    public static long getFirstSetNotificationDate(){
        return getLong(FirstSetNotificationDate,0);
    }

    /**
     * Picks a screen by API level: 21 and up opens the app's notification settings, exactly 19 the
     * app details page, and every other level the general settings. Any exception in the try also
     * falls back to the general settings. Every launch uses request code 0.
     */
    public static void toSetting(FragmentActivity activity) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            //20以上
            if (Build.VERSION.SDK_INT >= 21) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // API 26 and later read the android.provider.extra package key, while earlier
                // releases read app_package and app_uid, so both are supplied.
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent,0);
            } else if (Build.VERSION.SDK_INT == 19) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:com.elxr5.r35.e3mp"));
                activity.startActivityForResult(intent,0);
            } else {
                //其他
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        } catch (Exception e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        }
    }

    /**
     * Returns the MD5 as 32 lowercase hex characters, or "" for null or empty input. The bytes
     * come from getBytes, which uses the platform default charset.
     */
    public static String md5(String str) {

        if (TextUtils.isEmpty(str)) return  "";
        String back = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(str.getBytes());
            for (byte b : hash) {
                // Masking maps the signed byte to 0-255, and the padding keeps two characters per
                // byte: byte -1 becomes "ff" and byte 10 becomes "0a".
                int v = b & 0xFF;
                String s = Integer.toHexString(v);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                back += s;
            }
            return back;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return back;
    }
}
