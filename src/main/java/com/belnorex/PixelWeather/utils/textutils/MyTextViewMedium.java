/*
 * Text view that applies the shared MEDIUM typeface, held as a static on MyApplication, and drops
 * extra font padding; all three constructors run the same setup after the superclass constructor.
 */
package com.belnorex.PixelWeather.utils.textutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.belnorex.PixelWeather.base.MyApplication;

public class MyTextViewMedium extends AppCompatTextView{

    public MyTextViewMedium(@NonNull Context context) {
        super(context);
        applyCustomFont(context);
    }

    public MyTextViewMedium(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public MyTextViewMedium(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        // The typeface is read at construction, so MyApplication.MEDIUM has to be assigned before
        // any of these views is inflated for the font to take effect.
        setTypeface(MyApplication.MEDIUM);
        setIncludeFontPadding(false);
    }
}
