/*
 * Sets up process-wide state when the app starts: it stores a static instance, initializes
 * LitePal, loads three asset typefaces, runs a first BFYConfig init and registers activity
 * lifecycle callbacks. initOaidAndDaHangHai repeats the config init with a device id, and caches
 * that id, or "error", in SPStaticUtils under "oaid_". initAllSdk later reads that cached id to
 * set up BFYAdMethod. The lifecycle callbacks count started activities to detect a return from
 * background, and then may show a splash ad over the current activity.
 */
package com.belnorex.PixelWeather.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.belnorex.PixelWeather.utils.AdUtil;
import com.belnorex.PixelWeather.utils.DemoHelper2;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.UserUtils;

import org.litepal.LitePal;

public class MyApplication extends Application {
    /**
     * Latest device id result shared by both updater callbacks; it is "error" when the lookup
     * fails.
     */
    private String aoid = "";
    /**
     * Becomes true only after the id-based config init has actually run, which in the callback
     * paths is after the main-thread post executes.
     */
    public boolean isInit = false;
    /**   UI字体样式   */
    public static Typeface INFO56_0;
    public static Typeface MEDIUM;

    public static Typeface Zpix;  //像素字体
    public static int mAdError = 0;
    /**
     * When true, the splash ad on return to foreground is suppressed.
     */
    public static boolean banShowSplashAd = false;
    public static boolean isOldUpdate = false;

    public Context context;
    /**
     * Assigned in onCreate, so getInstance returns null before the application is created.
     */
    private static MyApplication mInstance = null;
    public boolean isApplyInitPermission = false;
    public boolean isOnlyWatch = false;

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();
        MultiDex.install(this);
        // LitePal must be initialized before any DBHelper query touches the database.
        LitePal.initialize(MyApplication.getInstance());

        // createFromAsset throws if a font asset is missing, which would stop app start.
        INFO56_0 = Typeface.createFromAsset(mInstance.getAssets(), "INFO56_0.ttf");
        MEDIUM = Typeface.createFromAsset(mInstance.getAssets(), "Apple-LiGothic-Medium.ttf");
        Zpix = Typeface.createFromAsset(mInstance.getAssets(), "Zpix.ttf");

        // This first init passes no device id; initOaidAndDaHangHai later re-initializes with one.
        initDaHangHai();
        initBackgroundCallBack();
    }

    /**
     * 大航海sdk init
     */
    private void initDaHangHai() {

        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID",
                "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "huawei", MyApplication.mInstance);
    }


    public void initOaidAndDaHangHai() {
        // An empty stored id means no lookup has finished yet; both callbacks store a non-empty
        // value, so later calls take the cached branch.
        if (SPStaticUtils.getString("oaid_", "").equals("")) {
            final DemoHelper2 demo2 = new DemoHelper2(new DemoHelper2.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {//支持获取oaid
                    SPStaticUtils.put("oaid_", ids);
                    aoid = ids;
                    // The id callback may arrive off the main thread, so the config init is posted
                    // to the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID",
                                "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "huawei", aoid, MyApplication.mInstance);
                        isInit = true;
                    });

                }

                @Override
                public void OnFaild(String errMsg) {
                    //不支持获取oaid
                    aoid = "error";
                    SPStaticUtils.put("oaid_", aoid);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID",
                                "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "huawei", aoid, MyApplication.mInstance);
                        isInit = true;
                    });
                }
            });
            demo2.getDeviceIds(this);
        } else {
            // With a cached id the init runs synchronously, and isInit is already true when this
            // method returns.
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID",
                    "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "huawei", SPStaticUtils.getString("oaid_", ""), MyApplication.mInstance);
            isInit = true;
        }
    }

    //    初始化各sdk
    public void initAllSdk() {
        String oaid = SPStaticUtils.getString("oaid_", "");
        // The "error" marker stored on a failed lookup must not reach the ad library as an id.
        if (!TextUtils.isEmpty(oaid) && !oaid.equals("error")) {
            BFYAdMethod.setOAID(oaid);
        }
        // The Android ID request is enabled only when the remote parameter is exactly "true"; a
        // missing key yields "" and therefore false.
        BFYAdMethod.setIsRequestAndroidId(BFYConfig.getOtherParamsForKey("reportUserData", "").equals("true"));
        BFYAdMethod.initAd(MyApplication.mInstance, "像素天气_android", true, BFYConfig.getOtherParamsForKey("adJson", ""), true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before other classes
        // load.
        MultiDex.install(base);
    }

    /**
     * 监听前后台切换
     */
    private int countActivity = 0;
    /**
     * countActivity tracks started minus stopped activities, and isBackground records that it has
     * dropped to zero.
     */
    private boolean isBackground = false;

    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                countActivity++;
                // On a cold start isBackground is still false, so the ad appears only when the
                // count goes back from zero to one after a background transition.
                if (countActivity == 1 && isBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                    isBackground = false;

                    // A true banAd flag skips exactly one foreground ad and is cleared. For
                    // example, leaving the app while an ad shows and returning skips the next ad.
                    if (PreferenceUtil.getBoolean("banAd", false)) {
                        PreferenceUtil.put("banAd", false);
                        return;
                    }
                    if (banShowSplashAd) return;
                    if (UserUtils.getInstance().getisVip()) return;
                    // Two full-screen overlays are added on top of the activity content; the ad is
                    // drawn into the frame layout.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setLayoutParams(layoutParams1);

                    activity.addContentView(frameLayout, layoutParams);
                    activity.addContentView(linearLayout, layoutParams1);

                    // Stays true while the ad is visible and is reset by the close callback.
                    PreferenceUtil.put("banAd", true);
                    // The close callback hides the overlays rather than removing them, so they
                    // remain in the activity's view tree.
                    AdUtil.showSplashAd(activity, frameLayout, false, () -> {
                        if (frameLayout != null) frameLayout.setVisibility(View.GONE);
                        if (linearLayout != null) linearLayout.setVisibility(View.GONE);
                        PreferenceUtil.put("banAd", false);
                    });
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                countActivity--;
                // The isBackground check makes the transition fire once even if the count drops
                // below zero.
                if (countActivity <= 0 && !isBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");
                    isBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

}
