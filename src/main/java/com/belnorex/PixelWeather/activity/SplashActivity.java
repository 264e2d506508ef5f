/*
 * Runs the launch screen. It fills the CityInfo table from the bundled city.json on a background
 * thread, waits for two asynchronous startup callbacks, and then loadSplash either shows a notice
 * dialog or starts the SDKs directly. startInitData waits up to 8 s for MyApplication.isInit
 * before initLocationPremission picks a route. With no saved CityManageSQL row it goes to
 * starSeather and the city search page. Otherwise, when GPS is on, it requests a Tencent location
 * and calls startSplash, which shows a splash ad or pauses 1 s before skipNext opens the main or
 * watch-only page. The flags isStartLoad, isStartSplash, isLOad and intoMain let each stage run
 * once, even though several callbacks and timers reach it.
 */
package com.belnorex.PixelWeather.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.only_watch.OnlyWatchActivity;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewZpix;
import com.belnorex.PixelWeather.utils.AdConfig;
import com.belnorex.PixelWeather.utils.AdUtil;
import com.belnorex.PixelWeather.utils.CommonUtil;
import com.belnorex.PixelWeather.utils.DialogClickInterface;
import com.belnorex.PixelWeather.utils.NetUtil;
import com.belnorex.PixelWeather.utils.NotifyUtil;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.UserUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

/**
 * 此处主要是在APP启动过程中对APP做一些初始化操作，比如申请权限、定位、用户信息的初始化等等
 * 欢迎页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Error overlay that initNetWork shows when NetUtil reports state 1 and hides for any other
     * state.
     */
    @BindView(R.id.fl_error)
    FrameLayout viewById;
    /**
     * Parent view where AdUtil.showSplashAd places the splash ad; loadSplash does nothing while it
     * is null.
     */
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.tv_app_name)
    MyTextViewZpix tv_app_name;
    /**
     * Set in initLocationPremission to true exactly when the CityManageSQL table has no row; it
     * sends first-time users to starSeather and decides how initResult and initError continue.
     */
    public boolean isFirstOpenApp = false;                      //标志用户是否为第一次打开APP
    /**
     * Set true when a location callback arrives or when no permission rationale is due; initError
     * clears it first and sets it again for returning users.
     */
    public boolean isLocationEnter = false;                     //标志用户是否打开定位
    public boolean isStarActivity = false;
    /**
     * Guard so skipNext opens the next page once, whichever arrives first: the ad callback, the 1
     * s handler or the ad timer's onFinish.
     */
    private boolean intoMain;
    /**
     * isStartLoad and isStartSplash make loadSplash and startSplash run once; initParams and
     * initTenseCity record which of the two startup callbacks has already returned.
     */
    private boolean isStartSplash, isStartLoad, initParams, initTenseCity;

    /**
     * Run-once guard for starSeather.
     */
    public boolean isLOad = false;
    /**
     * Polls MyApplication.isInit every 500 ms for up to 8 s; it is set to null once init is seen,
     * so a later tick cannot continue a second time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Polls the ad SDK every 500 ms for up to 10 s before a splash ad; startSplash and starSeather
     * both use it.
     */
    private CountDownTimer countDownTimerAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void initView() {

        super.initView();
        ImmersionBar.hideStatusBar(getWindow());
        tv_app_name.setText(AppUtils.getAppName());
        // Swipe-back is turned off and onKeyDown swallows Back and Home, so the user cannot leave
        // the splash while initialisation is running.
        getSwipeBackLayout().setEnableGesture(false);

        //第一次打开APP的时间
        if (UserUtils.getInstance().getFirstOpenTime() == 0) {
            UserUtils.getInstance().setFirstOpenTime(new Date().getTime());
        }
        //将assets中的city.json文件转换为数据库数据，只需要执行一次
        new Thread(() -> {
            // The import runs only while the CityInfo table is empty, so it happens on the first
            // launch and is skipped afterwards; the worker thread keeps the asset read and parsing
            // off the UI thread.
            CityInfo cityInfo = LitePal.findFirst(CityInfo.class);
            if (cityInfo == null) {
                String json = getJson("city.json");
                Gson gson = new Gson();
                List<CityInfo> list = gson.fromJson(json, new TypeToken<List<CityInfo>>() {
                }.getType());

                LitePal.saveAll(list);
            }
        }).start();
        // Both values are written every time this screen is created, before any of the startup
        // callbacks below return.
        PreferenceUtil.put("allowInit", false);
        UserUtils.getInstance().setisFirst(true);
        // Retry: initNetWork re-enters initLocationPremission with justMyApp true, which asks for
        // fine location when it has not been granted.
        findViewById(R.id.refresh).setOnClickListener(v -> initNetWork());


        // When coming back from watch-only mode, the flag is cleared and both startup callbacks
        // are skipped, going straight to loadSplash.
        if (MyApplication.getInstance().isOnlyWatch) {
            MyApplication.getInstance().isOnlyWatch = false;
            loadSplash();
        } else {
            CommonUtil.initDaHangHaiParams(new CommonUtil.IDaHangHaiParamsCallback() {
                @Override
                public void onResult(boolean tenseCity) {
                    // Whichever callback returns second calls loadSplash: if the tense-city result
                    // already arrived it set initTenseCity, so this one loads; otherwise that
                    // callback will see initParams and load.
                    initParams = true;
                    if (initTenseCity) {
                        // Posted to the UI thread because loadSplash shows a dialog and reads
                        // views.
                        runOnUiThread(() -> loadSplash());
                    }
                }
            });

            //两个回调都返回后才加载欢迎页
            BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET", "huawei", new BFYMethodListener.ITenseCityCallback() {
                @Override
                public void onShowResult(boolean isShow, boolean isSuccess, String tenseCity, String oaid) {
                    // If the params callback has already returned, this is the second return and
                    // loads now; otherwise it leaves initTenseCity for that callback to find.
                    if (initParams) {
                        runOnUiThread(() -> loadSplash());
                    } else {
                        initTenseCity = true;
                    }
                }
            });

        }

    }


    private void loadSplash() {


        // isStartLoad turns any later call, from the other callback or the watch-only path, into a
        // no-op.
        if (container != null && !isStartLoad) {
            isStartLoad = true;

            // Remote flag: only the exact string "true" turns the permission request on; a missing
            // key gives "" and means false.
            MyApplication.getInstance().isApplyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");

            String appVersion = com.bafenyi.zh.bafenyilib.util.PreferenceUtil.getString("app_version", "");
            // The notice dialog appears when no version is stored (first install) or the stored
            // name differs from the running one, e.g. "1.0" stored with "1.1" installed; accepting
            // stores the current name, so the next launch takes the else branch.
            if (TextUtils.isEmpty(appVersion) || !appVersion.equals(AppUtils.getAppVersionName())) {
                NotifyUtil.showNoticeDialog(this, new DialogClickInterface() {
                    @Override
                    public void onKnow() {
                        // The SDKs start only after the user accepts the notice; refusing finishes
                        // this screen without starting them.
                        MyApplication.getInstance().initAllSdk();
                        com.bafenyi.zh.bafenyilib.util.PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
                        if (!MyApplication.getInstance().isApplyInitPermission) {
                            //不需要申请手机状态读取权限
                            com.bafenyi.zh.bafenyilib.util.PreferenceUtil.put("PhoneState", false);
                            // Phone state is recorded as not allowed, and startup continues
                            // without any permission prompt.
                            startInitData();
                        } else {
                            requestPermission();
                        }
                    }

                    @Override
                    public void onRefused() {
                        finish();
                    }

                    @Override
                    public void onOnlyWatch() {
                        // Marks watch-only mode, so skipNext opens OnlyWatchActivity instead of
                        // the main page.
                        MyApplication.getInstance().isOnlyWatch = true;
                        //只跳转到看天气页面
                        skipNext();
                    }
                });
            } else {
                // Returning user on the same version: no dialog and no permission prompt.
                MyApplication.getInstance().initAllSdk();
                startInitData();
            }
        }
    }

    private void startInitData() {
        // Continues at once if MyApplication.isInit is already set; otherwise it polls every 500
        // ms.
        MyApplication.getInstance().initOaidAndDaHangHai();

        if (MyApplication.getInstance().isInit) {
            initLocationPremission(false);
        } else {
            countDownTimer = new CountDownTimer(8 * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The first tick that sees isInit continues and cancels the timer; cancelling
                    // also stops onFinish, and setting the field to null blocks a second
                    // continuation.
                    if (MyApplication.getInstance().isInit) {
                        if (countDownTimer != null) {
                            initLocationPremission(false);
                            countDownTimer.cancel();
                        }
                        countDownTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // After 8 s without init, the oaid marker is set to "error" and isInit is
                    // forced true, so startup always continues within about 8 s.
                    SPStaticUtils.put("oaid_", "error");
                    MyApplication.getInstance().isInit = true;
                    initLocationPremission(false);
                }
            };
            countDownTimer.start();
        }
        //是否可以读取手机状态
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));

    }

    private void requestPermission() {

        // Handler for request code 1315, set before the request is sent. Only a granted
        // READ_PHONE_STATE is recorded, and startInitData runs whatever the user chose, so a
        // denial never blocks startup.
        permissionsLinsten = (requestCode, permissions, grantResults) -> {
            if (requestCode == 1315) {
                if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    PreferenceUtil.put("PhoneState", true);
                }
                startInitData();
            }
        };


        // Both permissions already granted: record phone state and continue without a prompt.
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            PreferenceUtil.put("PhoneState", true);
            startInitData();

        } else {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE}, 1315);
        }


    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home, so neither one leaves the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void skipNext() {
        if (intoMain) return;
        intoMain = true;
        // Both branches call finish, so the splash is not left on the back stack behind the next
        // page.
        if (MyApplication.getInstance().isOnlyWatch) {
            startActivity(new Intent(this, OnlyWatchActivity.class));
            finish();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * justMyApp is true only from initNetWork and from the grant branch of the 1001 handler;
     * startInitData always passes false. Example: on a first open the user taps refresh and grants
     * the permission. The handler calls again with true, and since !justMyApp is false the
     * location branch runs instead of starSeather, so initResult can save the found city.
     */
    private void initLocationPremission(boolean justMyApp) {
        if ((justMyApp && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
            //检测是否有定位权限
            permissionsLinsten = (requestCode, permissions, grantResults) -> {
                if (requestCode == 1001) {
                    // Any denial, whether or not "don't ask again" was ticked, continues with
                    // justMyApp false; a grant re-enters with true.
                    if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        //检查后无权限，询问是否勾选不在询问
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            //勾选不再询问或者系统默认
                            initLocationPremission(false);
                        } else {
                            //未勾选不再询问
                            initLocationPremission(false);
                        }
                    } else {
                        //有权限进行定位
                        initLocationPremission(true);
                    }
                }
            };
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
        } else {
            if (LitePal.findFirst(CityManageSQL.class) == null) {
                isFirstOpenApp = true;
            } else {
                isFirstOpenApp = false;
            }
            // A first open on the normal path skips location and goes straight to city search
            // through starSeather.
            if (!justMyApp && isFirstOpenApp) {
                starSeather();
            } else {

                if (!(ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION))) {
                    isLocationEnter = true;
                }
                isStarActivity = false;
                // With GPS on, the location request starts and startSplash runs at once without
                // waiting for the fix; the later startSplash calls from initResult or initError
                // then return early.
                if (isLoacationServiceOpen()) {
                    initLocation();
                    startSplash();

                } else {

                    Log.e("asfa1f3", "initLocationPremission: ");

                    // GPS off: when the isFirst preference is missing or false the user goes to
                    // city search, otherwise to the splash.
                    if (isFirst()) {
                        starSeather();
                    } else {
                        startSplash();
                    }
                }
            }
        }
    }

    private void startSplash() {
        // Runs once: the first caller among initLocationPremission, initResult and initError wins.
        if (isStartSplash) {
            return;
        } else {
            isStartSplash = true;
        }

        //是否可以读取手机状态
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
        //上报
        BFYMethod.report(this, "");
        //初始化广告SDK
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""), false);

        if (!CommonUtil.isShowAd()) {
            //停留欢迎页时间
            new Handler().postDelayed(() -> skipNext(), 1000);
        } else {
            //等待广告SDK初始化后展示开屏广告
            countDownTimerAd = new CountDownTimer(10 * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks wait until the ad SDK reports it is initialised and isTTInit is true;
                    // if that does not happen within 10 s, onFinish moves on without an ad.
                    if (BFYAdMethod.isNotInitAd())
                        return;
                    if (BFYAdMethod.isTTInit()) {
                        //展示开屏广告
                        if (countDownTimerAd != null) {
                            // The ad call treats the user as VIP when either the stored VIP flag
                            // or BFYConfig.getTenseCity() is true; skipNext is the ad's completion
                            // callback.
                            boolean isVip = UserUtils.getInstance().getisVip() || BFYConfig.getTenseCity();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AdUtil.showSplashAd(SplashActivity.this, container, isVip, () -> skipNext());
                                }
                            });

                            // Cancelling stops further ticks and onFinish, so after this skipNext
                            // comes only from the ad callback.
                            countDownTimerAd.cancel();

                        }
                        countDownTimerAd = null;

                    }

                }

                @Override
                public void onFinish() {
                    skipNext();
                }
            };
            countDownTimerAd.start();


        }
    }


    private boolean isLoacationServiceOpen() {
        // From API 23, only the GPS provider counts, so network-only location is treated as off;
        // older versions are assumed to be on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return true;
        }
    }

    //判断是否为第一次开启程序
    private boolean isFirst() {
        boolean isFirst = PreferenceUtil.getBoolean("isFirst", false);
        return !isFirst;
    }

    //初始化网络
    private void initNetWork() {
        // State 1 shows the error overlay and stops; any other state hides it and re-enters the
        // location flow with justMyApp true.
        int netWorkStart = NetUtil.getNetWorkStart(this);
        if (netWorkStart == 1) {
            if (viewById != null)
                viewById.setVisibility(View.VISIBLE);

        } else {
            if (viewById != null) viewById.setVisibility(View.GONE);
            initLocationPremission(true);
        }
    }

    /**
     * Kept in a field so the listener can unregister itself with removeUpdates.
     */
    TencentLocationManager tencentLocationManager;


    private void initLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        tencentLocationManager = TencentLocationManager.getInstance(this);
        request.setRequestLevel(4);
        // Continuous updates are requested, but the listener removes itself after a callback it
        // handles, so each request gives one result.
        tencentLocationManager.requestLocationUpdates(request, listener);
    }

    /**
     * 定位回调接口
     */
    TencentLocationListener listener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            Log.d("---------------------" + error, " ----- " + reason);
            isLocationEnter = true;
            // A callback that arrives after the splash has started finishing is dropped.
            if (isFinishing()) return;
            switch (error) {
                case TencentLocation.ERROR_OK:
                    if (!TextUtils.isEmpty(tencentLocation.getCity())) {
                        // A trailing "市" is cut before the database lookup, e.g. "杭州市" becomes
                        // "杭州"; names without it pass unchanged.
                        String lastChar = tencentLocation.getCity().substring(tencentLocation.getCity().length() - 1, tencentLocation.getCity().length());
                        String city;
                        if (lastChar.equals("市")) {
                            city = tencentLocation.getCity().substring(0, tencentLocation.getCity().length() - 1);
                        } else {
                            city = tencentLocation.getCity();
                        }
                        initResult(city, tencentLocation);
                    } else {
                        initError("未找到当前城市天气");
                    }
                    break;
                case TencentLocation.ERROR_NETWORK:
                    initError("请检查网络状态");
                    break;
                // Codes 404 and 2 get the permission message; other error codes call nothing,
                // leaving progress to the startSplash that ran when the request started.
                case 404:
                case 2:
                    initError("此功能需要定位权限");
                    break;
            }
            tencentLocationManager.removeUpdates(listener);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }

    };

    /**
     * 基于定位请求后的，对接口返回的数据解析到数据库的逻辑
     *
     * @param city             城市
     * @param tencentLocation
     */
    private void initResult(String city, TencentLocation tencentLocation) {
        List<CityInfo> cityInfos = DBHelper.getObscureData(city);
        if (cityInfos.size() > 0) {
            if (isFirstOpenApp) {
                DBHelper.savCityManageSQL(cityInfos, city);
                startSplash();
            } else {
                // Returning user with no location row: if a row already carries the city's name it
                // is updated through savContentValues, otherwise a new row is saved; when a
                // location row exists, savContentValues1 also passes the province.
                List<CityManageSQL> locationRows = DBHelper.getIsLocation();
                if (locationRows == null || locationRows.size() == 0) {
                    List<CityManageSQL> sameNameRows = DBHelper.getIsLocation(city);
                    if (sameNameRows != null && sameNameRows.size() != 0) {
                        DBHelper.savContentValues(cityInfos, city);
                        startSplash();
                    } else {
                        DBHelper.savCityManageSQL(cityInfos, city);
                        startSplash();
                    }
                } else {
                    DBHelper.savContentValues1(cityInfos, city, tencentLocation.getProvince());
                    startSplash();
                }
            }
        } else {
            // No match: first-time users go to city search; other users already had startSplash
            // called when the request started.
            if (isFirstOpenApp) {
                starSeather();
            }
        }
    }

    /**
     * 用户不允许定位权限，不允许打开定位逻辑
     *
     * @param msg
     */
    private void initError(String msg) {
        isLocationEnter = false;
        // A first open leads to city search; returning users stay on the splash path with
        // isLocationEnter set back to true.
        if (isFirstOpenApp) {                 //用户第一次打开程序
            starSeather();
        } else {
            isLocationEnter = true;
            startSplash();
        }
    }


    /**
     * 获取json，assets目录下
     *
     * @param fileName
     * @return
     */
    public String getJson(String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        // Lines are joined with no separator, and try-with-resources closes the reader; on
        // IOException the text read so far, possibly empty, is returned.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 首次打开时的启动逻辑：上报、初始化广告、网络检测、开屏广告后跳转城市搜索页
     */
    void starSeather() {

        // Needed because first-time users can reach this from initLocationPremission, initResult
        // and initError.
        if (isLOad) return;
        isLOad = true;
        //是否可以读取手机状态
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
        //上报
        BFYMethod.report(this, "");
        //初始化广告SDK
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""), false);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With ads off or no network, SearchListActivity opens at once with key 1 and the
                // splash closes.
                if (!CommonUtil.isShowAd() || !isNetworkConnected(SplashActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, SearchListActivity.class);
                            intent.putExtra("key", 1);
                            startActivityForResult(intent, 0);
                            finish();
                        }
                    });
                } else {
                    //等待广告SDK初始化后展示开屏广告
                    countDownTimerAd = new CountDownTimer(10 * 1000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Same polling as startSplash, but the ad is always shown with the VIP
                            // flag true, and both the ad finishing and the 10 s timeout open the
                            // city search page.
                            if (BFYAdMethod.isNotInitAd())
                                return;
                            if (BFYAdMethod.isTTInit()) {
                                AdUtil.showSplashAd(SplashActivity.this, container, true, new AdConfig.SplashCallBack() {
                                    @Override
                                    public void skipNextPager() {
                                        Intent intent = new Intent(SplashActivity.this, SearchListActivity.class);
                                        intent.putExtra("key", 1);
                                        startActivityForResult(intent, 0);
                                        finish();
                                    }
                                });
                                countDownTimerAd.cancel();
                                countDownTimerAd = null;
                            }

                        }

                        @Override
                        public void onFinish() {
                            Intent intent = new Intent(SplashActivity.this, SearchListActivity.class);
                            intent.putExtra("key", 1);
                            startActivityForResult(intent, 0);
                            finish();
                        }
                    };
                    countDownTimerAd.start();
                }
            }
        });
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            // A null context, any exception or no active network gives false; otherwise the active
            // network must be both connected and available.
            if (context != null) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                return mNetworkInfo != null && mNetworkInfo.isConnected() && mNetworkInfo.isAvailable();
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }
}
