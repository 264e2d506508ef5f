/*
 * Stand-in for the bfy ad SDK's full-screen video ad callback.
 */
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void error(boolean canReport, String platform, int errorCode);

    void OnClose();
}
