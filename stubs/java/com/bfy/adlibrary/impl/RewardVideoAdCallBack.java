/*
 * Stand-in for the bfy ad SDK's reward video ad callback.
 */
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isCallBackSuccess);

    void onGetReward(boolean isCallBackSuccess, int rewardVerify, String rewardName, int errorCode, String errorMsg);

    void onCloseRewardVideo(boolean isFinish);

    void onErrorRewardVideo(boolean canReport, String platform, int errorCode, boolean isConfigAd);
}
