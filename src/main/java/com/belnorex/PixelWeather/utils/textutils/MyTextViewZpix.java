/*
 * Text view whose setup only disables extra font padding, leaving the typeface to XML attributes
 * or the default; each constructor calls the superclass first and then applies that setting, so
 * inflated and code-built instances behave the same.
 */
package com.belnorex.PixelWeather.utils.textutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class MyTextViewZpix extends AppCompatTextView {

    public MyTextViewZpix(@NonNull Context context) {
        super(context);
        applyCustomFont(context);
    }

    public MyTextViewZpix(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public MyTextViewZpix(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        setIncludeFontPadding(false);
    }

}
