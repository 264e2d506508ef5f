package com.belnorex.PixelWeather.activity;

import android.widget.ImageView;

import com.belnorex.PixelWeather.R;

/**
 * One picture with its title and text (extras "src", "title", "text"), on the layout of
 * AboutNoticeActivity.
 */
public class EveryDayImageContentActivity extends AboutNoticeActivity {

    @Override
    protected void showPage() {
        ((ImageView) findViewById(R.id.iv_img)).setImageResource(getIntent().getIntExtra("src", 0));
        showText(getIntent().getStringExtra("title"), getIntent().getStringExtra("text"));
    }
}
