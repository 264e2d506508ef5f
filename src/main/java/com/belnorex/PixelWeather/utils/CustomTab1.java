/*
 * Builds one day tab of a date strip by inflating a fixed layout into itself and reading its
 * tab_index attribute. The index picks a day offset from today and a label: relative words for
 * yesterday, today and tomorrow, and a weekday character from getWeek for later days. tv_1 shows
 * the label and tv_2 shows the shifted month.day. Callers then pass an air-quality string to
 * setText, which fills tv_3 and styles tv_4 through WeatherUtils.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.PixelWeather.R;

import java.util.Calendar;

public class CustomTab1 extends LinearLayout {
    TextView tv_1, tv_2, tv_3, tv_4;
    Integer index;
    private boolean isTrue = false;
    private Context context;
    private View inflate;

    /**
     * The defStyle argument is ignored and no AttributeSet is passed, so tab_index comes only from
     * the theme or the default 0, giving a yesterday tab.
     */
    public CustomTab1(Context context, int defStyle) {
        super(context);
        initView(context, null);
    }

    public CustomTab1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomTab1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        /**
         * 布局加载
         */
        inflate = LayoutInflater.from(context).inflate(R.layout.item_tab_layout1, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTab1);
        index = typedArray.getInteger(R.styleable.CustomTab1_tab_index, 0);
        typedArray.recycle();
        // With this view as root, the layout is attached here and inflate() returns this view
        // itself, so setSelected and the lookups below act on the tab.
        inflate.setSelected(false);
        tv_1 = inflate.findViewById(R.id.tv_1);
        tv_2 = inflate.findViewById(R.id.tv_2);
        tv_3 = inflate.findViewById(R.id.tv_3);
        tv_4 = inflate.findViewById(R.id.tv_4);

        Calendar calendar = Calendar.getInstance();

        // Every tab starts with the faded color, and only index 1 overrides it.
        tv_3.setTextColor(getResources().getColor(R.color.black_50644C46));

        switch (index) {
            case 0:
                tv_1.setText("昨");
                calendar.add(Calendar.DATE, -1);
                break;
            case 1:
                calendar.add(Calendar.DATE, 0);
                tv_1.setText("今");

                tv_3.setTextColor(getResources().getColor(R.color.black_644C46));
                break;
            case 2:
                calendar.add(Calendar.DATE, 1);
                tv_1.setText("明");
                break;
            case 3:
                calendar.add(Calendar.DATE, 2);
                tv_1.setText(getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
                break;
            case 4:
                calendar.add(Calendar.DATE, 3);
                tv_1.setText(getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
                break;
            case 5:
                calendar.add(Calendar.DATE, 4);
                tv_1.setText(getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
                break;
            // Indexes outside 0 to 5 keep today's date but show its weekday character instead of a
            // relative word.
            default:
                tv_1.setText(getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
                break;
        }

        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1. A shifted date in the third month on its 7th
        // day shows as 3.7, with no zero padding.
        tv_2.setText((month + 1) + "." + day);
    }

    /**
     * tv_3 shows the string as given, while WeatherUtils maps the same string to tv_4's background
     * and label.
     */
    public void setText(String aqi) {
        tv_3.setText(aqi);

        tv_4.setBackground(getResources().getDrawable(WeatherUtils.getAqiDrawable(aqi)));

        tv_4.setText(WeatherUtils.getStringAqi(aqi));
    }

    static String getWeek(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return "日";
            case Calendar.MONDAY:
                return "一";
            case Calendar.TUESDAY:
                return "二";
            case Calendar.WEDNESDAY:
                return "三";
            case Calendar.THURSDAY:
                return "四";
            case Calendar.FRIDAY:
                return "五";
            case Calendar.SATURDAY:
                return "六";
            default:
                // Any value outside Calendar's SUNDAY to SATURDAY constants yields an empty label.
                return "";
        }
    }

}
