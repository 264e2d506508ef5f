/*
 * Activity with layout activity_only_watch; initView turns off swipe-back so the screen cannot be
 * swiped away, then puts a fresh fragment in.
 */
package com.belnorex.PixelWeather.only_watch;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;

/**
 * Only-watch mode (from SplashActivity): hosts OnlyWatchFragment in R.id.tb.
 */
public class OnlyWatchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_watch;
    }

    @Override
    protected void initView() {
        super.initView();
        getSwipeBackLayout().setEnableGesture(false);
        // replace rather than add, so a repeated call leaves one fragment in tb instead of
        // stacking copies.
        getSupportFragmentManager().beginTransaction().replace(R.id.tb, new OnlyWatchFragment()).commit();
    }
}
