/*
 * Hosts the app's three weather tabs (home, air quality, forecast) and the screen-wide controls
 * around them. initView finds the city record to show, first from the launching intent and then
 * from the database, and gives it to all three fragments as arguments; with no record it sends the
 * user to the search screen instead. It also starts a background rebuild of the wallpaper tables
 * and a full-screen ad. Each tab click parses the JSON of the current record (sql) and of a second
 * record set by fragments (sql2) to decide whether the air-quality or forecast tab may open, then
 * hides the previous fragment and shows or adds the chosen one. Reward-video ads run with a
 * four-second fallback timer whose error state carries over between calls, and two back presses
 * within two seconds end the process.
 */
package com.belnorex.PixelWeather.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.fragment.AirQualityFragment;
import com.belnorex.PixelWeather.fragment.ForecastFragment;
import com.belnorex.PixelWeather.fragment.HomeFragment;
import com.belnorex.PixelWeather.listener.RewardCallBack;
import com.belnorex.PixelWeather.utils.CommonUtil;
import com.belnorex.PixelWeather.utils.DialogHelper;
import com.belnorex.PixelWeather.utils.MessageEvent;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.UserUtils;
import com.belnorex.PixelWeather.utils.WaitDialog;
import com.belnorex.PixelWeather.wallpaper.bean.WallData;
import com.belnorex.PixelWeather.wallpaper.bean.WallTimeData;
import com.belnorex.PixelWeather.wallpaper.util.WallDataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rbt_main_home)
    RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_specification)
    RadioButton rbt_main_specification;
    @BindView(R.id.rbt_main_history)
    RadioButton rbt_main_history;
    @BindView(R.id.rl_main_rhythm)
    RelativeLayout rl_main_rhythm;

    /**
     * Key under which the CityManageSQL record travels, both as an intent extra read by initView
     * and in the argument bundle shared by all three fragments.
     */
    public static final String DATA_CODE = "DATA_CODE";
    /**
     * The three fragments are created together with the activity, so they exist before initView
     * sets their arguments, and they are the same instances that getFragments lists in tab order.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private AirQualityFragment airQualityFragment = new AirQualityFragment();
    private ForecastFragment forecastFragment = new ForecastFragment();
    /**
     * Index into fragments of the tab now shown; toggleFragment hides the fragment at this index
     * before switching, so it must always match the visible one.
     */
    int lastSelectedPosition = HOMEFRAGMENT;
    CityManageSQL sql;
    /**
     * Second record, set from outside through setSql or isNeedPush; onViewClicked accepts a tab
     * when either sql or sql2 holds the needed data.
     */
    public CityManageSQL sql2;
    private FragmentManager fm;
    private boolean needPushSql;
    /**
     * Both flags are cleared at the start of every tab click, so a result from an earlier click
     * never enables a tab.
     */
    private boolean hasJson1;
    private boolean hasJson2;
    /**
     * Set by isNeedPush; together with airTabClicks it decides whether opening the air tab pushes
     * sql2 into the fragment.
     */
    private boolean needPush;
    /**
     * Tab indices follow the order of getFragments: home 0, air quality 1, forecast 2.
     */
    private static final int HOMEFRAGMENT = 0;
    private static final int SPECIFICATIONFRAGMENT = 1;
    private static final int HISTORYFRAGMENT = 2;

    private ArrayList<Fragment> fragments;
    private WaitDialog mWaitDialog;

    private CountDownTimer countDownTimer;
    private int mAdError = 0;//记录广告播放错误 1 需要重新播放一遍 0 重新加载
    private boolean isShowP = true;

    @Override
    protected void initView() {
        super.initView();
        // Starts crash reporting with the application context before the rest of setup, so
        // failures later in this screen are recorded.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // isOldUpdate is true when the configured update version code is greater than this build's
        // code, e.g. 12 > 10, and setPoint then does nothing. Both strings must be plain integers,
        // or parseInt throws NumberFormatException and initView stops here.
        MyApplication.isOldUpdate = Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode());

        getSwipeBackLayout().setEnableGesture(false);//关闭侧滑
        // Created once here; showDialog and hideDialog only toggle this instance.
        mWaitDialog = DialogHelper.getWaitDialog(this, "loading");
        // initFragment runs before the city check, so the home fragment transaction is committed
        // even when the activity then redirects to search and finishes.
        initFragment();
        showNewInsertAd();

        // Stores isFirst as true every time this screen starts.
        PreferenceUtil.put("isFirst", true);
        if (BFYMethod.isShowAdState()) {
            BFYMethod.isReviewState();
        }
        // A record passed in the intent takes priority; the database lookup is only a fallback
        // when none was passed.
        sql = (CityManageSQL) getIntent().getSerializableExtra(DATA_CODE);
        if (sql == null) {
            sql = DBHelper.getIsLocation1();
        }
        // With no city from either source, the search screen opens in TYPE_2 mode and this
        // activity finishes, so nothing below runs: no fragment arguments, no wallpaper rebuild
        // and no event subscription.
        if (sql == null) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra(SearchActivity.TYPE, SearchActivity.TYPE_2);
            startActivityForResult(intent, 0);
            finish();
            return;
        }
        // One Bundle instance is shared by all three fragments, so each receives the same record
        // under DATA_CODE. This runs on the main thread before the asynchronous commit from
        // initFragment has executed.
        if (homeFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(DATA_CODE, sql);
            homeFragment.setArguments(bundle);
            airQualityFragment.setArguments(bundle);
            forecastFragment.setArguments(bundle);
        }
        // The wallpaper rebuild runs on a plain background thread so the database work in
        // initWallData stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initWallData();
            }
        }).start();
        // Only message code 9 is handled; it refreshes all three fragments through setPoint, and
        // the event is ignored once the activity is finishing.
        createEventBus(event -> {
            if (isFinishing()) {
                return;
            }
            if (event.getMessage() == 9) {
                setPoint();
            }
        });
    }

    /**
     * 首页插全屏
     */
    private void showNewInsertAd() {
        // VIP users, and setups where ads are switched off, get no full-screen ad; the callbacks
        // below ignore every outcome.
        if (UserUtils.getInstance().getisVip() || !CommonUtil.isShowAd()) {
            return;
        }
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void onRewardSuccessShow() {
            }

            @Override
            public void error(boolean canReport, String platform, int errorCode) {
            }

            @Override
            public void OnClose() {
            }
        });
    }

    public void setPoint() {
        // Skipped when a newer update version is configured (see isOldUpdate in initView);
        // otherwise each fragment refreshes through its own setPoint.
        if (MyApplication.isOldUpdate) {
            return;
        }
        if (airQualityFragment != null) {
            airQualityFragment.setPoint();
        }
        if (forecastFragment != null) {
            forecastFragment.setPoint();
        }
        if (homeFragment != null) {
            homeFragment.setPoint();
        }
    }

    //初始化数据
    private void initWallData() {
        Log.e("asfa1f3", "1");
        // allowInit becomes true only at the very end, so the rebuild repeats on each launch until
        // one run completes and is skipped on every launch after that; a run that dies partway is
        // repeated next time.
        if (PreferenceUtil.getBoolean("allowInit", false)) {
            return;
        }
        PreferenceUtil.put("allowInit", false);
        // Step 1: WallTimeData is emptied and refilled with the name and time of every non-"热门"
        // wallpaper whose time is positive, so those times survive the deletion of WallData below.
        LitePal.deleteAll(WallTimeData.class);
        List<WallData> list = LitePal.where("classes !=?", "热门").find(WallData.class);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTime() > 0) {
                WallTimeData timeData = new WallTimeData();
                timeData.setName(list.get(i).getName());
                timeData.setTime(list.get(i).getTime());
                timeData.save();
            }
        }
        // Step 2: all wallpaper rows are dropped and reloaded from five class lists in the remote
        // config; a missing key passes an empty string to initBackstageData.
        LitePal.deleteAll(WallData.class);
        String women = BFYConfig.getOtherParamsForKey("womenClasses", "");
        String tiktok = BFYConfig.getOtherParamsForKey("tikTokClasses", "");
        String moodWallpaper = BFYConfig.getOtherParamsForKey("moodWallpaperClasses", "");
        String draw = BFYConfig.getOtherParamsForKey("drawClasses", "");
        String sunshine = BFYConfig.getOtherParamsForKey("solarClasses", "");
        WallDataUtils.initBackstageData(women);
        WallDataUtils.initBackstageData(tiktok);
        WallDataUtils.initBackstageData(moodWallpaper);
        WallDataUtils.initBackstageData(draw);
        WallDataUtils.initBackstageData(sunshine);
        // Step 3: each saved time is copied back onto the reloaded wallpaper with the same name,
        // but only when exactly one row matches, so names that are now absent or duplicated lose
        // their time.
        List<WallTimeData> listtime = LitePal.findAll(WallTimeData.class);
        for (int i = 0; i < listtime.size(); i++) {
            List<WallData> list1 = LitePal.where("name = ?", listtime.get(i).getName()).find(WallData.class);
            if (list1.size() == 1) {
                list1.get(0).setTime(listtime.get(i).getTime());
                list1.get(0).save();
            }
        }
        //保存热门
        String[] whereArgs = {"classes=?", "热门"};
        // Step 4: the first array element is the where clause and the second is its argument, so
        // only "热门" rows are deleted before savePopularData writes them again.
        LitePal.deleteAll(WallData.class, whereArgs);
        WallDataUtils.savePopularData();
        PreferenceUtil.put("allowInit", true);
        Log.e("asfa1f3", "2");
    }

    /**
     * A non-null record replaces both sql and sql2, so the current city and the tab checks both
     * use it; null is ignored and the old values stay.
     */
    public void setSql(CityManageSQL sql2) {
        Log.e("asfa1f3", "sa" + (this.sql2 == null));
        if (sql2 != null) {
            this.sql2 = sql2;
            sql = sql2;
        }
    }

    /**
     * 隐藏等待框
     */
    @Override
    public void hideDialog() {
        // The null and visibility checks mean repeated calls to hideDialog or showDialog never
        // dismiss or show the dialog twice.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * 显示等待框
     */
    @Override
    public void showDialog() {
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    public void showRewardVideoAd(RewardCallBack rewardCallBack) {
        // The wait dialog stays up until the ad reports that it is showing or the four-second
        // timer below runs out.
        showDialog();
        // Fallback for when no ad appears within 4000 ms; the 1000 ms ticks only log. mAdError
        // carries over between calls. The first timeout shows the try-again toast and sets it to
        // 1. A timeout on the next call grants the reward and resets it to 0, so a user who is
        // blocked twice in a row still gets the reward on the second try.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                hideDialog();
                if (mAdError == 1) {
                    mAdError = 0;
                    rewardCallBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    mAdError = 1;
                }
            }
        };
        countDownTimer.start();
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isRewardVideo) {
                // Runs on the UI thread, which the dialog needs. Cancelling the timer here stops
                // onFinish from showing a toast or granting a reward once the ad is already
                // showing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownTimer.cancel();
                        hideDialog();
                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean isRewardVideo) {
                // After 500 ms the reward is granted only if the video was watched to the end
                // (isRewardVideo); otherwise a toast says no reward is given. The isFinishing
                // check avoids acting on an activity that is closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        if (isRewardVideo) {
                            rewardCallBack.onRewardSuccessShow();
                        } else {
                            CommonUtil.showToast(MainActivity.this, "未看完，不能获得奖励！");
                        }
                    }
                }, 500);
            }

            @Override
            public void onGetReward(boolean isRewardVideo, int amount, String name, int channelNumber, String orderNumber) {

            }

            @Override
            public void onErrorRewardVideo(boolean canReport, String platform, int errorCode, boolean isConfigAD) {
                // Nothing is recorded when the library marks the error as not reportable, or when
                // the PhoneState preference is false (its default is true).
                if (!canReport) return;
                if (!PreferenceUtil.getBoolean("PhoneState", true)) return;
                Map<String, String> map = new HashMap<>();
                String key = platform.equals("tt") ? "chuanshanjia" : "youlianghui";
                map.put(key, String.valueOf(errorCode));
            }

        });
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Only the home fragment is attached at start, through replace in container tb. The other
        // two are added the first time their tab opens, and after that switching only hides and
        // shows them.
        fragments = getFragments();
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.tb, fragments.get(lastSelectedPosition));
        //提交
        ft.commit();
        toggleState(true, false, false);
    }

    /**
     * 返回要显示的fragment
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(airQualityFragment);
        fragments.add(forecastFragment);
        return fragments;
    }

    /**
     * 切换tap状态
     */
    private void toggleState(boolean homeChecked, boolean airChecked, boolean forecastChecked) {
        // Sets all three radio buttons explicitly, so exactly the tabs passed as true appear
        // checked.
        rbt_main_home.setChecked(homeChecked);
        rbt_main_specification.setChecked(airChecked);
        rbt_main_history.setChecked(forecastChecked);
    }

    /**
     * 切换fragment
     */
    private void toggleFragment(int position) {
        // Hides the previously shown fragment and then either shows the target, if it is already
        // added, or adds it to tb. commitAllowingStateLoss lets the switch go through even after
        // the activity state has been saved.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            ft.hide(fragments.get(lastSelectedPosition)).show(fragment);
        } else {
            ft.hide(fragments.get(lastSelectedPosition)).add(R.id.tb, fragment);
        }
        ft.commitAllowingStateLoss();
        lastSelectedPosition = position;
    }

    /**
     * Every MessageEvent posted on the bus is delivered on the main thread and passed only to the
     * home fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (homeFragment != null) {
            homeFragment.updateEvent(messageEvent);
        }
    }

    /**
     * Stores whether later visits to the air tab push sql2; a null record leaves sql2 unchanged.
     * Unlike setSql, it never touches sql.
     */
    public void isNeedPush(boolean needPush, CityManageSQL sql2) {
        this.needPush = needPush;
        if (sql2 != null) {
            this.sql2 = sql2;
        }
    }

    /**
     * 推送预报页面的数据
     */
    public void pushForecast(CityManageSQL sql) {
        // Passes the record straight to the forecast fragment, whether or not that fragment has
        // been added yet.
        forecastFragment.push(sql);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    //点击tab2的次数
    private int airTabClicks = 0;

    /**
     * airTabClicks counts successful opens of the air-quality tab. The first open shows the
     * fragment with its arguments; only the second and later opens, with needPush set, push sql2
     * into it.
     */
    @OnClick({R.id.rl_main_beats, R.id.rl_main_rhythm, R.id.rl_main_setting})
    public void onViewClicked(View view) {
        hasJson1 = false;
        hasJson2 = false;
        switch (view.getId()) {
            case R.id.rl_main_rhythm://第二
                // The air-quality tab opens only if either record's JSON parses to a WeatherModel
                // with a non-null pm25. Otherwise the click does nothing and the checked tab stays
                // as it was. Malformed JSON makes Gson throw instead.
                if (sql != null && sql.getJson() != null) {
                    WeatherModel weatherModel = new Gson().fromJson(sql.getJson(), new TypeToken<WeatherModel>() {
                    }.getType());
                    if (weatherModel != null && weatherModel.getPm25() != null) {
                        hasJson1 = true;
                    }
                }
                if (sql2 != null && sql2.getJson() != null) {
                    WeatherModel weatherModel = new Gson().fromJson(sql2.getJson(), new TypeToken<WeatherModel>() {
                    }.getType());
                    if (weatherModel != null && weatherModel.getPm25() != null) {
                        hasJson2 = true;
                    }
                }
                if (hasJson1 || hasJson2) {
                    toggleFragment(SPECIFICATIONFRAGMENT);
                    toggleState(false, true, false);
                    lastSelectedPosition = SPECIFICATIONFRAGMENT;
                    if (airTabClicks > 0 && needPush) {
                        if (sql2 != null) {
                            airQualityFragment.pushData(sql2);
                        }
                    }
                    airTabClicks++;
                }
                break;
            case R.id.rl_main_beats://第一
                // The home tab always opens; it needs no data check.
                toggleFragment(HOMEFRAGMENT);
                toggleState(true, false, false);
                lastSelectedPosition = HOMEFRAGMENT;
                break;
            case R.id.rl_main_setting://第三
                // The forecast tab uses the same two-record test but requires weather instead of
                // pm25. For example, a record with pm25 but no weather opens air quality but not
                // forecast.
                if (sql != null && sql.getJson() != null) {
                    WeatherModel weatherModel = new Gson().fromJson(sql.getJson(), new TypeToken<WeatherModel>() {
                    }.getType());
                    if (weatherModel != null && weatherModel.getWeather() != null) {
                        hasJson1 = true;
                    }
                }
                if (sql2 != null && sql2.getJson() != null) {
                    WeatherModel weatherModel = new Gson().fromJson(sql2.getJson(), new TypeToken<WeatherModel>() {
                    }.getType());
                    if (weatherModel != null && weatherModel.getWeather() != null) {
                        hasJson2 = true;
                    }
                }
                if (hasJson1 || hasJson2) {
                    toggleFragment(HISTORYFRAGMENT);
                    toggleState(false, false, true);
                    lastSelectedPosition = HISTORYFRAGMENT;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are logged and passed to the home and air-quality fragments; the forecast
        // fragment does not receive them.
        Log("requestCode:" + requestCode + "resultCode:" + resultCode);
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (airQualityFragment != null) {
            airQualityFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    /**
     * Share prompt: the close icon only dismisses it, and the confirm button triggers the library
     * share and then dismisses.
     */
    private void showShardDialog() {
        //分享
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_fenxiang_layout)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black_30))
                .onClick((layer, v) -> layer.dismiss(), R.id.iv_cloce)
                .onClick((layer, v) -> {
                    BFYMethod.share(this);
                    layer.dismiss();
                }, R.id.tv_enter)
                .show();
    }

    /**
     * Rating prompt with three actions: close dismisses, confirm opens the rating flow, and cancel
     * sets mType to 3 and opens the feedback page.
     */
    private void showEvaluateDialog() {
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_haoping_layout)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black_30))
                .backgroundBlurPercent(0.05f)
                .onClick((layer, v) -> layer.dismiss(), R.id.iv_cloce)
                .onClick((layer, v) -> {
                    BFYMethod.score(MainActivity.this);
                    layer.dismiss();
                }, R.id.tv_enter)
                .onClick((layer, v) -> {
                    mType = 3;
                    BFYMethod.openUrl(this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                    layer.dismiss();
                }, R.id.tv_cancel)
                .show();
    }

    /**
     * Stays 0 until the rating prompt's cancel action sets it to 3.
     */
    private int mType = 0;

    /**
     * Every back press is routed to exitBy2Click, and the method returns false for every key, back
     * included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * Static, so the pending-exit state is shared by all instances and survives re-creation of the
     * activity for as long as the process lives.
     */
    private static Boolean isExit = false;

    /**
     * The first press sets isExit, shows a toast, and a Timer thread resets the flag after 2000
     * ms. A second press within that window finishes the activity and ends the process with
     * System.exit(0). For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
     * only show the toast twice.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 2秒后重置退出状态
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 开启推送
     */
    private void notification() {
        // Notification prompt that back cannot close. Enter opens the system settings; cancel
        // records the current time as the first notification-setting date before dismissing.
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.b_20))
                .onClick((layer, v) -> {
                    UserUtils.toSetting(this);
                    layer.dismiss();
                }, R.id.enter)
                .onClick((layer, v) -> {
                    UserUtils.getInstance().setFirstSetNotificationDate(new Date().getTime());
                    layer.dismiss();
                }, R.id.cancel)
                .show();
    }

    @Override
    protected void initAnylayerShow() {
        super.initAnylayerShow();
    }

    /**
     * Both branches build the same centered update dialog with an alpha fade in and out; touching
     * outside closes it, back does not, and tv_cancel dismisses it. When forced, cancel is hidden
     * and tv_enter starts the update while the dialog stays open. Otherwise cancel is visible and
     * tv_enter dismisses the dialog and then starts the update.
     */
    private void showUpdateDialog(boolean isForce) {
        if (isForce) {
            AnyLayer.dialog(this)
                    .contentView(R.layout.dialog_gengxin_layout)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(false)
                    .backgroundBlurPercent(0.05f)
                    .backgroundColorInt(this.getResources().getColor(R.color.b_20))
                    .gravity(Gravity.CENTER)
                    .contentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View target) {
                            return AnimatorHelper.createAlphaInAnim(target);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            return AnimatorHelper.createAlphaOutAnim(target);
                        }
                    })
                    .bindData(layer -> layer.getView(R.id.tv_cancel).setVisibility(isForce ? View.GONE : View.VISIBLE))
                    .onClickToDismiss(new int[]{R.id.tv_cancel})
                    .onClick(new Layer.OnClickListener() {
                        @Override
                        public void onClick(Layer layer, View v) {
                            BFYMethod.updateApk(MainActivity.this);
                        }
                    }, R.id.tv_enter)
                    .show();
        } else {
            AnyLayer.dialog(this)
                    .contentView(R.layout.dialog_gengxin_layout)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(false)
                    .backgroundBlurPercent(0.05f)
                    .backgroundColorInt(this.getResources().getColor(R.color.b_20))
                    .gravity(Gravity.CENTER)
                    .contentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View target) {
                            return AnimatorHelper.createAlphaInAnim(target);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            return AnimatorHelper.createAlphaOutAnim(target);
                        }
                    })
                    .bindData(layer -> layer.getView(R.id.tv_cancel).setVisibility(isForce ? View.GONE : View.VISIBLE))
                    .onClickToDismiss(new int[]{R.id.tv_cancel})
                    .onClickToDismiss(new Layer.OnClickListener() {
                        @Override
                        public void onClick(Layer layer, View v) {
                            BFYMethod.updateApk(MainActivity.this);
                        }
                    }, R.id.tv_enter)
                    .show();
        }
    }

    /**
     * Both lifecycle hooks only delegate to BaseActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
