/*
 * Wallpaper screen that only hosts a single WallpaperFragment in the tb frame. initView disables
 * swipe-back and then commits a transaction that replaces whatever tb holds with the fragment
 * instance created when this activity was constructed. hideWallLoad forwards to that same
 * instance, so callers can hide its loading state.
 */
package com.belnorex.PixelWeather.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.fragment.WallpaperFragment;

//壁纸页
public class WallActivity extends BaseActivity {

    private WallpaperFragment wallpaperFragment = new WallpaperFragment();
    private FragmentManager fm;
    @BindView(R.id.tb)
    FrameLayout tb;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wall;
    }

    @Override
    protected void initView() {
        super.initView();
        getSwipeBackLayout().setEnableGesture(false);
        initFragment();
    }

    private void initFragment() {
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace clears any fragment already in tb, so tb holds only this one.
        transaction.replace(R.id.tb, wallpaperFragment);
        transaction.commit();
    }

    public void hideWallLoad(){
        if (wallpaperFragment != null)wallpaperFragment.hideLoad();
    }

}
