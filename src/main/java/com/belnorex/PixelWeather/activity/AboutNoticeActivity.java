package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.TextView;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;

/**
 * 关于须知. Its layout (a title, a back button, an image and a text) is shared by the plain pages
 * that extend this one; each fills it in showPage.
 */
public class AboutNoticeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_notice;
    }

    @Override
    protected void initView() {
        setStatusHeight(findViewById(R.id.iv_screen));
        setOnClick(R.id.back);
        showPage();
    }

    protected void showPage() {
        showText("关于须知", "本应用提供天气、空气质量与壁纸等信息，内容仅供参考。使用前请阅读用户协议与隐私政策。");
    }

    protected void showText(String title, String text) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(text);
    }

    @Override
    public void onNoDoubleClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
