/*
 * Shows a static about screen that routes each tapped row to another activity or to a
 * library-opened web page, with a back control that closes the activity. Rapid repeat taps are
 * dropped before the switch, and ids outside the switch do nothing.
 */
package com.belnorex.PixelWeather.only_watch;

import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy;
import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.AboutNoticeActivity;
import com.belnorex.PixelWeather.activity.ContactUsActivity;
import com.belnorex.PixelWeather.base.BaseActivity;

public class OnlyAboutActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    ImageView iv_screen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_about;
    }

    @Override
    protected void initView() {
        setStatusHeight(iv_screen);
    }

    @OnClick({R.id.iv_back, R.id.rl_setting_score, R.id.rl_setting_invited, R.id.rl_test_google, R.id.rl_about_notice})
    public void onViewClicked(View view) {

        // When isFastClick reports true, the tap is ignored entirely and no route runs.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_about_notice:
                startActivity(new Intent(this, AboutNoticeActivity.class));
                break;
            // The rl_setting_score row opens ContactUsActivity.
            case R.id.rl_setting_score:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            // rl_setting_invited opens the user agreement page and rl_test_google opens the
            // privacy page, both through BFYMethod.openUrl.
            case R.id.rl_setting_invited:
                BFYMethod.openUrl(this, UrlTypeUserAgreement);
                break;
            case R.id.rl_test_google:
                BFYMethod.openUrl(this, UrlTypePrivacy);
                break;
        }
    }
}
