/*
 * Shows one forecast entry on a details page, using a WeatherBeanX passed in the fragment
 * arguments. finishCreateView reads the entry from "DataBen" and a night flag from "DataEnter",
 * then calls push. push fills every text view by position from the entry's night and day string
 * lists, picks the text colour and the large image through WeatherUtils, and loads the image with
 * Glide. push does nothing until the views are bound, so an outside caller can only use it after
 * the view is created.
 */
package com.belnorex.PixelWeather.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.LazyLoadFragment;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.CommonUtil;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.List;

/**
 * 详情
 */

public class DetailsFragment extends LazyLoadFragment{

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.tv_du)
    TextView tvDu;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.fengli)
    TextView fengli;
    @BindView(R.id.richu)
    TextView richu;
    @BindView(R.id.riluo)
    TextView riluo;
    @BindView(R.id.fengxiang)
    TextView fengxiang;
    //是否是晚上
    private boolean dataEnter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_details;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void finishCreateView(Bundle state) {
        // The arguments must be present and must hold a WeatherBeanX under "DataBen"; a null entry
        // fails in push at getInfo.
        WeatherModel.WeatherBeanX weatherBeanX= (WeatherModel.WeatherBeanX)getArguments().getSerializable("DataBen");
        dataEnter=getArguments().getBoolean("DataEnter",false);
        push(weatherBeanX);
    }

    /**
     * Both lists must have at least six items, because indices 0 to 5 are read: 0 picks the colour
     * and image, 1 the state text, 2 the number range, 3 and 4 the two wind fields, and 5 richu
     * and riluo.
     */
    public void push(WeatherModel.WeatherBeanX weatherBeanX) {
        // A null fengxiang means the views are not bound yet, so nothing is updated.
        if (fengxiang == null) return;
        WeatherModel.WeatherBeanX.InfoBeanX infoBeanX = weatherBeanX.getInfo();
        List<String> nightList = infoBeanX.getNight();
        List<String> dayList = infoBeanX.getDay();
        int colorRes;
        // Night mode takes the wind texts from the night list and passes false to the colour
        // lookup; day mode takes them from the day list and passes true. Both branches look up the
        // colour from night item 0.
        if (dataEnter) {
            fengli.setText(nightList.get(4));
            colorRes = WeatherUtils.getTemperatureColor(nightList.get(0), false);
            fengli.setText(nightList.get(4));
            fengxiang.setText(nightList.get(3));
        } else {
            colorRes = WeatherUtils.getTemperatureColor(nightList.get(0), true);
            fengli.setText(dayList.get(4));
            fengxiang.setText(dayList.get(3));
        }
        // The image variant depends on the stored "isToNight" preference, which ForecastFragment
        // writes, not on dataEnter.
        if (PreferenceUtil.getBoolean("isToNight", false)) {
            Glide.with(getActivity()).load(WeatherUtils.getHomeBigImg(nightList.get(0), false)).into(ivImg);
        } else {
            Glide.with(getActivity()).load(WeatherUtils.getHomeBigImg(nightList.get(0), true)).into(ivImg);
        }
        tvDu.setTextColor(getResources().getColor(colorRes));
        tvNumber.setTextColor(getResources().getColor(colorRes));
        // Joins night item 2 and day item 2; for example "12" and "20" give "12~20".
        tvNumber.setText(nightList.get(2) + "~" + dayList.get(2));
        // When the two state texts are equal, only one is shown; otherwise both are joined by "转",
        // as in "A转B".
        if (nightList.get(1).equals(dayList.get(1))) {
            tvState.setText(nightList.get(1));
        } else {
            tvState.setText(nightList.get(1) + "转" + dayList.get(1));
        }
        CommonUtil.setViewHAndW(ivImg, 250, 250, getActivity());
        // The layout is marked selected only for the day page, so its selected state drawable
        // tells day from night.
        layout.setSelected(!dataEnter);

        // riluo takes item 5 of the night list and richu takes item 5 of the day list.
        riluo.setText(nightList.get(5));
        richu.setText(dayList.get(5));
    }

}
