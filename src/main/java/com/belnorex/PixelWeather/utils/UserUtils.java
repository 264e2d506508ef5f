/*
 * Keeps per-user state in its own SharedPreferences file, "login", behind a lazily created
 * singleton. Most methods are single-key getters and setters written with apply. The rest combine
 * stored timestamps and flags into decisions: isVip allows two distinct lookups per day, isUp and
 * isUp1 check a numeric code against a waiting period, and isShow cycles through results 1, 2 and
 * 3 across calls. Elapsed time is always measured with DateUtils.getTimeExpend on
 * epoch-millisecond stamps.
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

import java.util.Date;

public class UserUtils {


    private static final String DEFAULT_NAME = "login";

    /**
     * Created by the first getInstance; the synchronized accessor stops two threads from each
     * creating an instance.
     */
    private static UserUtils sInstance;
    /**
     * Opened once from MyApplication's context, which must therefore exist before the first
     * getInstance.
     */
    private SharedPreferences spf = null;
    /**
     * The fields from here down are key strings, not values, and changing one orphans data stored
     * under the old string. mMoreApps uses the key "mFenXiangD" and mMarket uses "mMaeket".
     */
    private String mToken = "mToken";
    private String mName = "name";
    private String mDate = "mDate";
    private String mText1 = "mText1";
    private String mText2 = "mText2";
    private String isVip = "isVip";
    private String isFirst = "isFirst";

    private String mCode = "mCode";
    private String mCodeDate = "mCodeDate";
    private String mCodeDate1 = "mCodeDate1";

    private String mHaoPing = "mHaoPing";
    private String mFenXiang = "mFenXiang";
    private String mHaoPingD = "mHaoPingD";
    private String mMoreApps = "mFenXiangD";
    private String mMarket = "mMaeket";

    /**
     * Same key text as in PreferenceUtil but in the "login" file, so this notification stamp is
     * independent of PreferenceUtil's.
     */
    private String FirstSetNotificationDate = "FirstSetNotificationDate";
    private String mFirstOpenTime = "mFirstOpenTime";

    private UserUtils() {
        spf = MyApplication.getInstance().context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserUtils getInstance() {
        if (sInstance == null) {
            sInstance = new UserUtils();
        }
        return sInstance;
    }

    /**
     * The "" default for a missing token counts as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return spf.getString(mToken, "");
    }

    public void setToken(String s) {
        spf.edit().putString(mToken, s).apply();
    }

    public String getUserName() {
        return spf.getString(mName, "");
    }

    public void setUserName(String s) {
        spf.edit().putString(mName, s).apply();
    }

    public String getmDate() {
        return spf.getString(mDate, "");
    }

    public void setmDate(String date) {
        spf.edit().putString(mDate, date).apply();
    }

    public String getmText1() {
        return spf.getString(mText1, "");
    }

    public void setmText1(String s) {
        spf.edit().putString(mText1, s).apply();
    }

    public String getmText2() {
        return spf.getString(mText2, "");
    }

    public void setmText2(String s) {
        spf.edit().putString(mText2, s).apply();
    }

    public boolean getisVip() {
        return spf.getBoolean(isVip, false);
    }

    public void setisVip(boolean s) {
        spf.edit().putBoolean(isVip, s).apply();
    }

    public void setisFirst(boolean s) {
        spf.edit().putBoolean(isFirst, s).apply();
    }

    public boolean getisFirst() {
        return spf.getBoolean(isFirst, false);
    }


    /**
     * Returns 0, 1 or 2 and allows two distinct keys per day. A VIP always gets 0. The first call
     * on a new date records find and returns 0. A repeat of either recorded key returns 0. A
     * second distinct key is recorded and returns 1, and any further distinct key returns 2.
     * Example within one day: A gives 0, B gives 1, A gives 0, C gives 2.
     */
    public int isVip(String find) {
        if (getisVip()) {
            return 0;
        }
        // A new day is detected by string inequality with DateUtils.getDate(), so the "" default
        // also triggers the reset on first use.
        if (!getmDate().equals(DateUtils.getDate())) {
            setmDate(DateUtils.getDate());
            setmText1(find);
            setmText2("");
            return 0;
        }
        if (find.equals(getmText1()) || find.equals(getmText2())) {
            return 0;
        }
        if (TextUtils.isEmpty(getmText2())) {
            setmText2(find);
            return 1;

        }
        return 2;
    }

    /**
     * An empty stored value reads as 0. Any other value must parse as an int, or
     * NumberFormatException is thrown.
     */
    public int getmCode() {
        return TextUtils.isEmpty(spf.getString(mCode, "")) ? 0 : Integer.parseInt(spf.getString(mCode, ""));
    }

    public void setmCode(String date) {
        spf.edit().putString(mCode, date).apply();
    }

    public long getmCodeDate() {
        return spf.getLong(mCodeDate, 0);
    }

    public void setmCodeDate(long time) {
        spf.edit().putLong(mCodeDate, time).apply();
    }

    public long getmCodeDate1() {
        return spf.getLong(mCodeDate1, 0);
    }

    public void setmCodeDate1(long time) {
        spf.edit().putLong(mCodeDate1, time).apply();
    }

    public long getmHaoPing() { return spf.getLong(mHaoPing, 0);}

    public void setmHaoPing(long time) { spf.edit().putLong(mHaoPing, time).apply(); }

    public long getmFenXiang() {
        return spf.getLong(mFenXiang, 0);
    }

    public void setmFenXiang(long time) {
        spf.edit().putLong(mFenXiang, time).apply();
    }

    public boolean getmHaoPingD() {
        return spf.getBoolean(mHaoPingD, false);
    }

    public void setmHaoPingD(boolean s) {
        spf.edit().putBoolean(mHaoPingD, s).apply();
    }

    public boolean getMoreApps() {
        return spf.getBoolean(mMoreApps, false);
    }

    public void setMoreApps(boolean s) {
        spf.edit().putBoolean(mMoreApps, s).apply();
    }

    /**
     * True only when code parses above 43 and either mCodeDate is unset or its elapsed count is at
     * least 10. It reads the stamp but never writes it. Example: "44" with no stamp gives true,
     * and "43" always gives false. isUp1 applies the same rule to mCodeDate1.
     */
    public boolean isUp(String code) {
        if (Integer.parseInt(code) > 43) {
            if (getmCodeDate() == 0) {
                return true;
            } else {
                if (DateUtils.getTimeExpend(getmCodeDate()) >= 10) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }


    public boolean isUp1(String code) {
        if (Integer.parseInt(code) > 43) {
            if (getmCodeDate1() == 0) {
                return true;
            } else {
                if (DateUtils.getTimeExpend(getmCodeDate1()) >= 10) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Stamps mHaoPing and mFenXiang to form a cycle. The first call stamps mHaoPing and gives 1.
     * Once that stamp reaches 7, a call stamps mFenXiang and gives 2. Once mFenXiang reaches 30, a
     * call sets the mHaoPingD flag, restamps mHaoPing and gives 1. After 7 more, a call gives 2
     * and clears the flag. Every other call gives 3.
     */
    public int isShow() {
        long haoPingTime = getmHaoPing();
        long fenXiangTime = getmFenXiang();

        if (fenXiangTime == 0) {

            if (haoPingTime == 0) {
                setmHaoPing(new Date().getTime());
                return 1;
            } else if (DateUtils.getTimeExpend(haoPingTime) >= 7) {
                setmFenXiang(new Date().getTime());
                return 2;
            } else {
                return 3;
            }

        } else {
            if (DateUtils.getTimeExpend(fenXiangTime) >= 30) {

                // The flag marks that this round's 1 was already returned, so the next step waits
                // on mHaoPing instead of returning 1 again.
                if (getmHaoPingD()) {
                    if (DateUtils.getTimeExpend(haoPingTime) >= 7) {
                        setmFenXiang(new Date().getTime());
                        setmHaoPingD(false);
                        return 2;
                    } else {
                        return 3;
                    }
                } else {
                    setmHaoPingD(true);
                    setmHaoPing(new Date().getTime());
                    return 1;
                }

            } else {
                return 3;
            }
        }


    }

    private String getMarketUrl() {
            if (TextUtils.isEmpty(getMarket())) {
                return " https://market.example/?language=none&system=android&packages=com.elxr5.r35.e3mp";
            } else {
                return getMarket();
            }

        }

    public String getMarket() {
        return spf.getString(mMarket, "");
    }

    public void setMarket(String s) {
        spf.edit().putString(mMarket, s).apply();
    }

    /**
     * Same once-per-window rule as PreferenceUtil.isNotification, but elapsed time comes from
     * DateUtils.getTimeExpend and the stamp lives in this file.
     */
    public boolean isNotification(FragmentActivity activity){
        boolean isNotify = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (isNotify){
            return true;
        }else {
            long oldLong = getFirstSetNotificationDate();
            if (oldLong!=0 && DateUtils.getTimeExpend(oldLong)<10){
                return true;
            }
            setFirstSetNotificationDate(new Date().getTime());
            return false;
        }
    }

    public void setFirstSetNotificationDate(long time){
        spf.edit().putLong(FirstSetNotificationDate, time).apply();
    }

    public long getFirstSetNotificationDate(){
        return spf.getLong(FirstSetNotificationDate,0);
    }

    /**
     * Same screen selection and fallback as PreferenceUtil.toSetting.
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

    public void shardApp(FragmentActivity activity){



    }


    public long getFirstOpenTime(){
        return spf.getLong(mFirstOpenTime, 0);
    }

    public void setFirstOpenTime(long time){
        spf.edit().putLong(mFirstOpenTime, time).apply();
    }

    /**
     * A never-set first-open time is 0, and that 0 is passed to DateUtils.getTimeExpend unchanged.
     */
    public boolean isThreeDay(){
        long oldTimer = getFirstOpenTime();
        return DateUtils.getTimeExpend(oldTimer)>=3;
    }


    /**
     * Returns a fixed JSON object string with the fields gdt_id and tt_id.
     */
    public static String getLocalAdJson(){
        return "{\"gdt_id\":\"YOUR_GDT_APP_ID\",\"tt_id\":\"YOUR_TT_APP_ID\"}";
    }


}
