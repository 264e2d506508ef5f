/*
 * Stand-in for the bafenyi SDK's base activity: an androidx FragmentActivity that runs the
 * subclass's set-up hooks in the SDK's order, hands permission results to permissionsLinsten and
 * holds the swipe-back switch (the gesture itself is not rebuilt).
 */
package com.bafenyi.zh.bafenyilib.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public abstract class BFYBaseActivity extends FragmentActivity {

    /**
     * Receives every permission result of this activity, when set.
     */
    public PermissionsListener permissionsLinsten;

    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    protected abstract int getBaseLayout();

    protected void onPrepareCreate() {
    }

    protected void initBaseView(Bundle savedInstanceState) {
    }

    protected void initAnylayerShow() {
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Black status bar with light icons.
     */
    public void setBarForBlack() {
        getWindow().setStatusBarColor(Color.BLACK);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsLinsten != null) {
            permissionsLinsten.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public interface PermissionsListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * The swipe-to-close layout. The gesture is not rebuilt, so there is nothing to switch.
     */
    public static class SwipeBackLayout {

        public void setEnableGesture(boolean enable) {
        }
    }
}
