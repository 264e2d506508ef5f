/*
 * Draws a vertical index of 27 labels, "定位" followed by A–Z, in equal-height slots and turns the
 * touch position into a slot index. When a touch enters a new slot it reports that label to the
 * listener and shows it in an optional hint TextView; lifting or cancelling the touch clears the
 * highlight and hides the hint. Selection changes only while a listener is set, so
 * setOnTouchingLetterChangedListener must be called before touches have any effect.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 对26个字母和定位进行绘制的类
 */
public class LetterListView extends View {

    private String[] letters = {"定位", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};//用于侧边的字母列表
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;//选中改变的监听器
    /**
     * -1 means no slot is highlighted; otherwise this is an index into letters.
     */
    int choose = -1;//选中的索引
    private Paint paint = new Paint();
    private TextView hintView;//当选中时中间显示的textview

    private int textSize;
    private boolean showBkg = true;
    /**
     * The default and focus colours are the same value, so the chosen label differs only by
     * fake-bold text.
     */
    private int textDefaultColor = Color.parseColor("#644C46");
    private int textFocusColor = Color.parseColor("#644C46");
    private int bgColor = Color.parseColor("#ffffff");

    public LetterListView(Context context) {
        super(context);
        setup(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    public void setup(Context context) {
        // Fixed in pixels once at construction, from 10 dp.
        textSize = dp2px(context, 10);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: 540 px / 27 gives 20 px per slot, and any remainder is left empty
        // below the last label.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(textDefaultColor);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);//抗锯齿
            if (i == choose) {
                paint.setColor(textFocusColor);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of the slot, so label 2 is drawn with its baseline
            // at y=60 in a 20 px slot.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The reset clears the fake bold set for the chosen label; colour, size and
            // anti-aliasing are set again on every pass.
            paint.reset();//重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Scales y to a slot index: y=45 at height 540 gives 45/540*27 = 2.25, which becomes 2,
        // "B". The cast truncates toward zero, so a slight touch above the top such as y=-10
        // (−0.5) also maps to slot 0. A touch below the bottom gives 27 or more and is dropped by
        // the range checks.
        final int c = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // The listener fires only when the slot changes, so holding still in one slot
                // reports it once. Both branches put the same label in the hint.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onTouchingLetterChanged(letters[c]);
                        choose = c;
                        invalidate();//刷新界面
                        if (hintView != null) {
                            hintView.setVisibility(View.VISIBLE);
                            if (letters[c].equals("定位")) {
                                hintView.setText("定位");
                            } else {
                                hintView.setText(letters[c]);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Repeats the down logic, so a drag reports each new slot it enters.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onTouchingLetterChanged(letters[c]);
                        choose = c;
                        invalidate();//刷新界面
                        if (hintView != null) {
                            hintView.setVisibility(View.VISIBLE);
                            if (letters[c].equals("定位")) {
                                hintView.setText("定位");
                            } else {
                                hintView.setText(letters[c]);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                showBkg = true;
                // Lifting the finger, or a cancelled gesture, clears the highlight and hides the
                // hint.
                choose = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                break;
        }
        // Every event is consumed and super.dispatchTouchEvent is never called, so onTouchEvent
        // below is not reached through this view's dispatch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener, TextView mTextDialog) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
        // The hint view may be null; then only the listener hears about changes.
        hintView = mTextDialog;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    /**
     * dp转px
     */
    public int dp2px(Context context, float dpVal) {
        // The result is truncated by the cast: 10 dp at density 2.75 gives 27.5, so 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
}
