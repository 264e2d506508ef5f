/*
 * Drives the settings screen: it binds its views, decides at creation which badge, banner parts
 * and back arrow to show, and routes each bound click through onViewClicked. The more-apps banner
 * is filled either from cached picture URLs or from an asynchronous request, and closing it is
 * remembered in a preference read on the next creation. The more-apps, feedback, update and
 * invited clicks share one timestamp, so any of these four within a second of the last accepted
 * one is ignored. Feedback first asks for camera and storage permissions and opens its page only
 * from the activity's permission callback. An event bus message hides the red point.
 */
package com.belnorex.PixelWeather.fragment;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.ms.banner.Banner;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.AboutActivity;
import com.belnorex.PixelWeather.activity.SettingActivity;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewINFO56_0;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewZpix;
import com.belnorex.PixelWeather.utils.MoreAppViewHolder;
import com.belnorex.PixelWeather.utils.NotchScreenTool;
import com.belnorex.PixelWeather.utils.PreferenceUtil;

import java.util.ArrayList;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.rly_moreapp)
    ConstraintLayout rly_moreapp;
    @BindView(R.id.banner_more)
    Banner banner_more;
    @BindView(R.id.ll_specification_top)
    LinearLayout ll_specification_top;
    @BindView(R.id.tv_version)
    MyTextViewINFO56_0 tv_version;
    @BindView(R.id.iv_set_back)
    ImageView iv_set_back;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    /**
     * Checked by index in the feedback permission callback: index 0 must be camera and index 1
     * storage, so reordering or adding entries means updating that check.
     */
    private static String[] feedbackPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // The point shows while the locally stored value differs from the remote PrivacyPolicy
        // parameter; both default to "0", so when neither is set they match and the point stays
        // hidden.
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }
        // The top block is made visible only on notch screens.
        if (NotchScreenTool.isNotch(requireActivity())) {
            ll_specification_top.setVisibility(View.VISIBLE);
        }
        tv_version.setText("V2.21602.4");
        // Cached URLs are used when present; otherwise the request's callback passes its urls to
        // setMoreApp whatever isSuccess says.
        if (BFYConfig.getMoreAppPics() != null)
            setMoreApp(BFYConfig.getMoreAppPics());
        else BFYRequest.getMoreAppPic((isSuccess, urls) -> setMoreApp(urls));
        BFYMethod.setShowMoreApp(rly_moreapp);
        // The flag is written false by the iv_close case in onViewClicked, so a dismissed banner
        // stays hidden on later creations.
        if (com.bafenyi.zh.bafenyilib.util.PreferenceUtil.getBoolean("is_show_more_app", true)) {
            BFYMethod.setShowMoreApp(iv_close);
        } else {
            banner_more.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
            iv_ad.setVisibility(View.GONE);
        }
        // The back arrow is shown only when this fragment sits in SettingActivity, which the
        // iv_set_back cast in onViewClicked relies on.
        if (requireContext() instanceof SettingActivity) {
            iv_set_back.setVisibility(View.VISIBLE);
        }
        // Message 9 hides the point; the isAdded check avoids touching views after the fragment is
        // detached.
        createEventBus(event -> {
            if (event.getMessage() == 9) {
                if (!isAdded()) return;
                iv_point.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds banner pages from the URL list with a new MoreAppViewHolder, then starts the banner.
     */
    private void setMoreApp(ArrayList<String> urls) {
        MoreAppViewHolder mHolderCreator = new MoreAppViewHolder();
        banner_more.setPages(urls, mHolderCreator).setBannerStyle(0).start();
    }

    private void showUpdateDialog(boolean isForce) {
        AnyLayer.dialog(requireActivity())
                .contentView(R.layout.dialog_gengxin_layout)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(getResources().getColor(R.color.b_20))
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
                .bindData(layer -> {
                    MyTextViewZpix tv_cancel = layer.getView(R.id.tv_cancel);
                    tv_cancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
                })
                .onClickToDismiss(R.id.tv_cancel)
                .onClickToDismiss((layer, v) -> BFYMethod.updateApk(requireActivity()), R.id.tv_enter)
                .show();
    }

    /**
     * Time in milliseconds of the last accepted click among the debounced cases; it starts at 0 so
     * the first click always passes.
     */
    private long currentTime = 0;

    @OnClick({R.id.rly_moreapp, R.id.feedback, R.id.iv_close, R.id.update, R.id.invited, R.id.score, R.id.iv_set_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_set_back:
                ((SettingActivity) requireContext()).finish();
                break;
            case R.id.iv_close:
                // Persists the dismissal so finishCreateView hides the banner, close button and ad
                // icon on the next creation.
                com.bafenyi.zh.bafenyilib.util.PreferenceUtil.put("is_show_more_app", false);
                banner_more.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                iv_ad.setVisibility(View.GONE);
                break;
            case R.id.rly_moreapp:
                // Example: a click at 10,500 ms after one accepted at 10,000 returns early without
                // updating currentTime, so the window counts from the last accepted click.
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp);
                break;
            case R.id.feedback:
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                ((BaseActivity) requireActivity()).permissionsLinsten = (requestCode, permissions, grantResults) -> {
                    if (requestCode == 1314) {
                        // Grant state is rechecked for both permissions rather than read from
                        // grantResults; if either is missing a short toast is shown instead of the
                        // feedback page.
                        if (ContextCompat.checkSelfPermission(requireActivity(), feedbackPermissions[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), feedbackPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                            BFYMethod.openUrl((BFYBaseActivity) requireActivity(), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                        } else {
                            ToastUtils.showShort("当前功能需要获取权限");
                        }
                    }
                };
                ActivityCompat.requestPermissions(requireActivity(), feedbackPermissions, 1314);
                break;
            case R.id.update:
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;
            case R.id.invited:
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                com.bafenyi.zh.bafenyilib.util.PreferenceUtil.put("banAd", true);
                BFYMethod.share(requireContext());
                break;
            case R.id.score:
                BFYMethod.score(requireActivity());
                break;
        }
    }
}
