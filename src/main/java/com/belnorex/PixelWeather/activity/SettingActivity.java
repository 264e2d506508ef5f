/*
 * Shows the settings screen by placing one SettingFragment in the tb container while the view is
 * set up, with the swipe-back gesture turned off.
 */
package com.belnorex.PixelWeather.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.fragment.SettingFragment;

//设置页
public class SettingActivity extends BaseActivity {

    private SettingFragment settingFragment = new SettingFragment();
    private FragmentManager fm;
    @BindView(R.id.tb)
    FrameLayout tb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        // The swipe-back layout's gesture is disabled for this screen only.
        getSwipeBackLayout().setEnableGesture(false);
        initFragment();
    }

    private void initFragment() {
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace, not add, so the tb container holds only this fragment.
        transaction.replace(R.id.tb, settingFragment);
        // commit schedules the transaction, so the fragment is attached after initView returns,
        // not during it.
        transaction.commit();
    }
}
