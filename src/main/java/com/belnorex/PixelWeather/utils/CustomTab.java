package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.PixelWeather.R;

import java.util.Calendar;

/**
 * Day tab of the forecast strip, made in code. Position p stands for the weather entry p, whose
 * date is today plus (p - 1) days: 0 is "昨", 1 "今", 2 "明", later ones their weekday, each with
 * its "M.d" date, as CustomTab1 labels its days. A click reports the position.
 */
public class CustomTab extends LinearLayout {
    TextView tv_1, tv_2;
    private boolean isNight;
    private boolean isSelect;

    public CustomTab(Context context, int position, int tabWidth, OnTabClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(R.layout.item_tab_layout, this);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, position - 1);
        switch (position) {
            case 0:
                tv_1.setText("昨");
                break;
            case 1:
                tv_1.setText("今");
                break;
            case 2:
                tv_1.setText("明");
                break;
            default:
                tv_1.setText(CustomTab1.getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
                break;
        }
        // Calendar.MONTH is zero-based, so 1 is added: a date in March, day 5, shows "3.5".
        tv_2.setText((calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH));

        setOnClickListener(v -> listener.onTabClick(position));
        updateLook();
    }

    /**
     * Takes the forecast screen's flag, the same one it gives the status bar font and the pages'
     * "DataEnter": true draws dark text (black_644C46), false white text.
     */
    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
        updateLook();
    }

    /**
     * The selected tab gets the full text colour and a light backing; the others are dimmed.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        updateLook();
    }

    private void updateLook() {
        int color;
        if (isNight) {
            color = getResources().getColor(isSelect ? R.color.black_644C46 : R.color.black_50644C46);
        } else {
            color = isSelect ? getResources().getColor(R.color.white) : Color.parseColor("#80FFFFFF");
        }
        tv_1.setTextColor(color);
        tv_2.setTextColor(color);
        if (isSelect) {
            setBackgroundColor(Color.parseColor(isNight ? "#1A644C46" : "#33FFFFFF"));
        } else {
            setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
