package com.belnorex.PixelWeather.wallpaper.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner page transformer: the centred page is full size, its neighbours shrink to 85%.
 */
public class MyScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page and -1 or 1 for its neighbours.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
