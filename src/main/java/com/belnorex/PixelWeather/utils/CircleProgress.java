package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * AQI gauge: a 270 degree background arc with a value arc over it, painted in a sweep gradient of
 * the given colours. The scale runs from 0 to 500, the top of the AQI range; larger values fill the
 * whole arc.
 */
public class CircleProgress extends View {

    private static final int MAX_VALUE = 500;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rectF = new RectF();
    private int[] gradientColors = {Color.parseColor("#E8E8E8"), Color.parseColor("#E8E8E8")};
    private int value;

    public CircleProgress(Context context) {
        super(context);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Stroke of 10dp, for example 30 px at density 3.0.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#1A000000"));
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setStrokeWidth(stroke);
    }

    /**
     * The colours run along the arc from its start; SweepGradient needs at least two of them.
     */
    public void setGradientColors(int[] colors) {
        this.gradientColors = colors;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = bgPaint.getStrokeWidth() / 2;
        rectF.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(rectF, START_ANGLE, SWEEP_ANGLE, false, bgPaint);

        // The gradient is turned so that its first colour sits at the start of the arc.
        SweepGradient gradient = new SweepGradient(rectF.centerX(), rectF.centerY(), gradientColors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(START_ANGLE, rectF.centerX(), rectF.centerY());
        gradient.setLocalMatrix(matrix);
        valuePaint.setShader(gradient);
        float sweep = SWEEP_ANGLE * Math.max(0, Math.min(value, MAX_VALUE)) / MAX_VALUE;
        canvas.drawArc(rectF, START_ANGLE, sweep, false, valuePaint);
    }
}
