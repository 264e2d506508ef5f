package com.belnorex.PixelWeather.activity;

import android.view.View;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.only_watch.OnlyAboutActivity;
import com.belnorex.PixelWeather.utils.PreferenceUtil;

/**
 * 关于: the about page of the full app, with the rows and layout of the only-watch about page.
 */
public class AboutActivity extends OnlyAboutActivity {

    @Override
    public void onViewClicked(View view) {
        // Opening the privacy policy stores the configured policy as seen, and event 9 hides the
        // red dots of the tabs and settings.
        if (view.getId() == R.id.rl_test_google) {
            PreferenceUtil.put("HomeFragment_point", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"));
            postEventBus(9);
        }
        super.onViewClicked(view);
    }
}
