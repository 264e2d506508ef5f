/*
 * Draws a horizontal bar: a translucent dark track across the full width, with a yellow fill whose
 * length follows the percentage. setHeight and setPercentage store their values and request a
 * redraw, and setHeight also asks for a new measure. onMeasure and onDraw read those values, and
 * onDraw reuses one RectF for both shapes.
 */
package com.belnorex.PixelWeather.wallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar: a rounded track filled from the left to the given percentage.
 */
public class BarPercentView extends View {

    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rectF = new RectF();
    /**
     * Bar height in px; 0 means the view's own height.
     */
    private int barHeight;
    private int percentage;

    public BarPercentView(Context context) {
        super(context);
        init();
    }

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgPaint.setColor(Color.parseColor("#33000000"));
        barPaint.setColor(Color.parseColor("#FFC500"));
    }

    /**
     * Sets the bar height in px. With wrap_content the view takes that height.
     */
    public void setHeight(int height) {
        this.barHeight = height;
        requestLayout();
        invalidate();
    }

    /**
     * 0 to 100; values outside are clamped when drawing.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Width follows the parent's spec, while height is barHeight fitted to the spec by
        // resolveSize. Under wrap_content with barHeight still 0, the view measures 0 tall.
        setMeasuredDimension(width, resolveSize(barHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = barHeight > 0 ? Math.min(barHeight, getHeight()) : getHeight();
        // The bar is centred vertically with fully rounded ends. For example, a 40 px tall view
        // with barHeight 10 gives top 15 and radius 5.
        float top = (getHeight() - height) / 2;
        float radius = height / 2;
        rectF.set(0, top, getWidth(), top + height);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);
        int percent = Math.max(0, Math.min(percentage, 100));
        // At 0 percent there is nothing to fill, so the fill is skipped. Otherwise its right edge
        // is width × percent / 100, so a 300 px view at 45 fills up to 135.
        if (percent > 0) {
            rectF.set(0, top, getWidth() * percent / 100f, top + height);
            canvas.drawRoundRect(rectF, radius, radius, barPaint);
        }
    }
}
