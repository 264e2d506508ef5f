package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header of the city list. It shows a short state text and reports every move of
 * the header to its listener, negated, so that scrollTo(0, y) with the value moves a view down by
 * the pull distance.
 */
public class MyHeaderView1 extends FrameLayout implements RefreshHeader {

    private TextView tvState;
    private HolderListener listener;

    public MyHeaderView1(Context context) {
        super(context);
        initView(context);
    }

    public MyHeaderView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyHeaderView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // At least 60dp high, so a pull has room even when the layout wraps the text.
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        tvState = new TextView(context);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvState.setTextColor(Color.parseColor("#644C46"));
        tvState.setGravity(Gravity.CENTER);
        tvState.setText("下拉刷新");
        addView(tvState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setListener(HolderListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * While the finger is down the offset goes to OnMore; after release (the move to the refresh
     * height and back to 0 when it finishes) it goes to OnMoreT.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            tvState.setText(percent >= 1f ? "释放刷新" : "下拉刷新");
        } else {
            tvState.setText(offset > 0 ? "刷新中" : "下拉刷新");
        }
        if (listener == null) return;
        if (isDragging) {
            listener.OnMore(-offset);
        } else {
            listener.OnMoreT(-offset);
        }
    }

    public interface HolderListener {
        void OnMore(int y);

        void OnMoreT(int y);
    }
}
