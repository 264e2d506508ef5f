/*
 * Shows two reward-video flows. showRewardVideoAd puts up a wait dialog, starts a six-second
 * CountDownTimer as a fallback and asks BFYAdMethod to play the ad. The ad appearing cancels the
 * timer and closes the dialog. Otherwise the timer's end closes it and may grant the reward.
 * setFreeUseDialog2 builds an AnyLayer dialog whose watch button starts a video through AdUtils,
 * then notifies the callback and closes the layer. Both closes of the wait dialog go through
 * dialogDismiss.
 */
package com.belnorex.PixelWeather.utils;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.listener.RewardCallBack;
import com.belnorex.PixelWeather.wallpaper.util.AdUtils;

import java.util.Objects;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class DialogUtil2 {
    /**
     * Because the field is static, it holds only the timer from the most recent showRewardVideoAd
     * call. The ad callback cancels whichever timer it refers to at that moment.
     */
    private static CountDownTimer countDownTimer;

    /**
     * 激励视频广告
     */
    public static void showRewardVideoAd(BaseActivity mActivity, boolean isShowLoad, String adId, RewardCallBack rewardCallBack) {
        //显示加载中，广告展示或6秒倒计时结束后关闭
        final WaitDialog mWaitDialog = DialogHelper.getWaitDialog(mActivity, "加载中..");
        // A null or already visible wait dialog is left as it is.
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + (l / 1000));
            }

            @Override
            public void onFinish() {
             // The wait dialog closes half a second after the timeout, through a Handler on the
             // current thread's Looper.
             new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     dialogDismiss(mWaitDialog);
                 }
             },500);


                // mAdError toggles across timeouts. At 0, a timeout shows the network toast and
                // sets it to 1. The next timeout sees 1, resets it to 0 and grants the reward,
                // unless other code changes the flag in between.
                if (MyApplication.mAdError == 1) {
                    MyApplication.mAdError = 0;
                    rewardCallBack.onRewardSuccessShow();
                } else {
                    CommonUtil.showToast(mActivity, "网络异常");
                    MyApplication.mAdError = 1;
                }
            }
        };
        countDownTimer.start();

        BFYAdMethod.showRewardVideoAd(mActivity, true, BFYConfig.getAdServer(), adId, new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isCallBackSuccess) {
                // Timer cancel and dialog close run on the UI thread, and once cancelled, the
                // timeout path cannot fire for this ad.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownTimer.cancel();
                        dialogDismiss(mWaitDialog);
                    }
                });

            }

            @Override
            public void onGetReward(boolean isCallBackSuccess, int rewardVerify, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onCloseRewardVideo(boolean isFinish) {
                // Only a fully watched video grants the reward, and closing early shows a toast.
                if (isFinish) {
                    rewardCallBack.onRewardSuccessShow();
                } else {
                    CommonUtil.showToast(mActivity, "未看完，不能获得奖励！");
                }

            }

            @Override
            public void onErrorRewardVideo(boolean isAdLoadDismiss, String adName, int errorCode, boolean isLoadSuccess) {
            }
        });
    }


    /**
     * 永久免费使用弹窗
     */
    public static void setFreeUseDialog2(BaseActivity activity, String videoJson, RewardCallBack rewardCallBack) {
        AnyLayer.dialog(activity)
                //显示“永久免费使用”视图
                .contentView(R.layout.dialog_free_use)
                //点击对话框外部可以关闭，按返回键不能关闭
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                //遮罩色
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_60))
                //重心位置居中
                .gravity(Gravity.CENTER)
                //淡入淡出动画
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
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView tvToSee = layer.getView(R.id.tv_to_see);
                        // When ads are off or the review state is on, the watch label's drawables
                        // are cleared.
                        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
                            //不能使用短视频播放
                            Objects.requireNonNull(tvToSee).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        // Returns early when BaseActivity.isFastClick reports a rapid repeat tap.
                        if (BaseActivity.isFastClick()) return;
                        AdUtils.showRewardVideoAd(activity, videoJson, true, () -> {
                            if (rewardCallBack != null) {
                                rewardCallBack.onRewardSuccessShow();
                            }
                            // The layer is dismissed only if it is still showing when the reward
                            // arrives.
                            if (layer != null && layer.isShow()) {
                                layer.dismiss();
                            }
                        }, 0);
                    }
                }, R.id.rtl_to_see)//点击该view观看激励视频
                .onClickToDismiss(new int[]{R.id.iv_close, R.id.tv_not_see})//点击这些view，会将遮罩对话框消失
                //显示遮罩对话框
                .show();
    }

    /**
     * 关闭dialog
     */
    private static void dialogDismiss(WaitDialog waitDialog) {
        try {
            // The isShowing check lets both the timeout and ad-shown paths call this without a
            // second dismiss, and any exception is printed rather than thrown.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
