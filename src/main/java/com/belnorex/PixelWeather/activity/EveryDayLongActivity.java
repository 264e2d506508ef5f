package com.belnorex.PixelWeather.activity;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnorex.PixelWeather.R;

/**
 * One long picture (extras "src", and its "width" and "height" in pixels) at the screen's width
 * and the picture's aspect ratio, scrolled on the layout of AboutNoticeActivity.
 */
public class EveryDayLongActivity extends AboutNoticeActivity {

    @Override
    protected void showPage() {
        ImageView ivImg = findViewById(R.id.iv_img);
        ViewGroup.LayoutParams params = ivImg.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // For example, 1125 x 3186 on a 1080 px wide screen gives 1080 x 3058.
        params.height = params.width * getIntent().getIntExtra("height", 0) / getIntent().getIntExtra("width", 1);
        ivImg.setLayoutParams(params);
        ivImg.setImageResource(getIntent().getIntExtra("src", 0));
    }
}
