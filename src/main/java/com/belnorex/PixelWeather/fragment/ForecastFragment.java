/*
 * Shows one city's forecast as a ViewPager of detail pages, with a horizontally scrolling row of
 * tabs, one per weather entry. finishCreateView takes the city record from MainActivity.sql2 or
 * the "DATA_CODE" argument and parses its JSON into a WeatherModel with Gson. It then sets the
 * background and title, stores the day or night flag, and builds the tabs, the adapter and the
 * pager, in that order. Tab taps and page swipes both go through setSelect, which keeps indexType,
 * the highlighted tab, the pager page and the scroll offset in step. push later swaps in another
 * city's data without rebuilding the tabs.
 */
package com.belnorex.PixelWeather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.AboutActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.WeatherDetailsShardActivity;
import com.belnorex.PixelWeather.adapter.DetailsAdapter;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.CustomTab;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气
 */

public class ForecastFragment extends BaseFragment {
    @BindView(R.id.tv_bar)
    TextView tv_bar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fl_title)
    FrameLayout fl_title;
    @BindView(R.id.iv_point)//侧边栏红点
    ImageView iv_point;
    @BindView(R.id.iv_new_update)//侧边栏红点
            ImageView iv_new_update;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.scroll)
    HorizontalScrollView scroll;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    //详情
    private DetailsAdapter detailsAdapter;
    /**
     * Set from the negated getSelect result and passed to the share screen.
     */
    private boolean isDaytime;
    /**
     * Background resource chosen from the realtime weather image; it stays 0 if the data has no
     * realtime part, and is passed on when sharing.
     */
    private int bgSrc = 0;
    CityManageSQL data2;
    String mTitle;
    public WeatherModel data;
    /**
     * Page the pager opens at, and the first target of setSelect.
     */
    int index = 1;
    /**
     * One sixth of the display width, set in initTab and used for all scroll offsets.
     */
    int tabWidth;
    @BindView(R.id.ll_add_tab)
    LinearLayout llAddTab;
    List<CustomTab> tabs = new ArrayList<>();
    /**
     * Index of the highlighted tab and current page. It starts at 0, so the first setSelect(1)
     * moves the highlight from tab 0 to tab 1.
     */
    public int indexType = 0;
    /**
     * Becomes true whenever the parsed data is non-null. It then sets the dark status bar font,
     * the tabs' night style, the layout's selected state and the adapter's flag.
     */
    boolean isSelect;


    @Override
    public void finishCreateView(Bundle state) {
        // The red dot shows when the stored "HomeFragment_point" value differs from the remote
        // "PrivacyPolicy" parameter and the old-update flag is off; setPoint hides it again.
        String hub_point = PreferenceUtil.getString("HomeFragment_point", "0");
        String other = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0");

        if (!hub_point.equals(other) && !MyApplication.isOldUpdate){
            iv_point.setVisibility(View.VISIBLE);
        }
        if (MyApplication.isOldUpdate) {
            iv_new_update.setVisibility(View.VISIBLE);
        }

        back.setImageResource(R.mipmap.icon_setting);
        // The host must be MainActivity. When its sql2 is null, the "DATA_CODE" argument must hold
        // a CityManageSQL, or getJson fails on null.
        if (((MainActivity) requireContext()).sql2 != null) {
            data2 = ((MainActivity) requireContext()).sql2;
            Log.e("asfa1f3", "sa23" + data2.getJson());
        } else {
            data2 = (CityManageSQL) getArguments().getSerializable("DATA_CODE");
            Log.e("asfa1f3", "sa23" + data2.getJson());
        }

        // The parse can yield null, which is why the background, flags, tabs and adapter all check
        // data first.
        data = new Gson().fromJson(data2.getJson(), new TypeToken<WeatherModel>() {
        }.getType());
        if (data != null && data.getRealtime() != null) {
            WeatherModel.RealtimeBean weatherRealBean = data.getRealtime();
            // bgSrc keeps the same resource that is applied to the layout, so the share screen
            // gets a matching background.
            bgSrc = WeatherUtils.getLayoutBg(weatherRealBean.getWeather().getImg());
            llLayout.setBackground(getResources().getDrawable(WeatherUtils.getLayoutBg(weatherRealBean.getWeather().getImg())));
        }


        mTitle = data2.getName();
        title.setText(mTitle);

        if (data != null) {
            // Entry 1 is the position the pager opens at, so the weather list needs at least two
            // entries here. isDaytime and the stored "isToNight" both negate getSelect on item
            // 5 of its day and night lists.
            WeatherModel.WeatherBeanX weatherBeanX1 = data.getWeather().get(1);
            WeatherModel.WeatherBeanX.InfoBeanX infoBeanX1 = weatherBeanX1.getInfo();
            isSelect = true;
            isDaytime = !WeatherUtils.getSelect(infoBeanX1.getDay().get(5), infoBeanX1.getNight().get(5));
            PreferenceUtil.put("isToNight", !WeatherUtils.getSelect(infoBeanX1.getDay().get(5), infoBeanX1.getNight().get(5)));
        }

        // The dark font follows isSelect, and MainActivity decides whether keyboard handling is
        // enabled.
        ImmersionBar
                .with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(isSelect)
                .keyboardEnable(((MainActivity) requireActivity()).keyboardEnable())
                .navigationBarColor(R.color.white)
                .init();
        setStatusHeight(tv_bar);
        fl_title.setBackgroundColor(getResources().getColor(R.color.transparent));
        llLayout.setSelected(!isSelect);

        // initTab must run before setSelect, because setSelect indexes into the tabs list that
        // initTab fills.
        initTab();
        detailsAdapter = new DetailsAdapter(requireActivity().getSupportFragmentManager(), data, isSelect);
        vpPager.setAdapter(detailsAdapter);
        // The page listener is added only after this call, so this jump does not reach setSelect;
        // the explicit setSelect(index) below syncs the tab highlight and scroll instead.
        vpPager.setCurrentItem(index);
        setSelect(index);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe lands here. A tab tap also comes back here through setCurrentItem, but
                // by then indexType equals position, so setSelect returns at once.
                setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The null check lets this run before the view is bound without effect.
     */
    public void setPoint(){
        if (iv_point!=null) {
            iv_point.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the last accepted click; rejected clicks do not update it.
     */
    private long currentTime = 0;
    @OnClick({R.id.back, R.id.shard})
    public void onViewClicked(View view) {
        // Clicks less than 800 ms after the last accepted one are ignored. With an accepted click
        // at t=1000, a click at 1500 is dropped and one at 1900 is accepted, since 900 ≥ 800.
        if ((System.currentTimeMillis() - currentTime) < 800) {
            return;
        }
        currentTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.back:
                // The back view shows the settings icon set in finishCreateView and opens
                // AboutActivity.
                startActivity(new Intent(requireActivity(), AboutActivity.class));//关于
                break;
            case R.id.shard:
                // Sends the currently selected tab's index together with the day flag, data, title
                // and background.
                WeatherDetailsShardActivity.starThis((MainActivity) requireContext(), isDaytime, data, indexType, mTitle, bgSrc);
                break;
        }
    }

    /**
     * Does nothing until the views are bound. It updates only the background, title and adapter
     * data; the tabs, isDaytime, isSelect and the stored "isToNight" keep their earlier values.
     */
    public void push(CityManageSQL data) {
        if (title == null) return;
        this.data2 = data;
        this.data = new Gson().fromJson(data2.getJson(), new TypeToken<WeatherModel>() {
        }.getType());
        if (this.data != null && this.data.getRealtime() != null) {
            WeatherModel.RealtimeBean weatherRealBean = this.data.getRealtime();
            bgSrc = WeatherUtils.getLayoutBg(weatherRealBean.getWeather().getImg());
            llLayout.setBackground(getResources().getDrawable(WeatherUtils.getLayoutBg(weatherRealBean.getWeather().getImg())));
        }
        mTitle = this.data2.getName();
        title.setText(mTitle);
        detailsAdapter.push(this.data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forecast;
    }


    /**
     * 标题
     */
    private void initTab() {
        // For example, a 1080-pixel display gives a tabWidth of 180.
        tabWidth = requireActivity().getWindowManager().getDefaultDisplay().getWidth() / 6;
        ViewGroup.LayoutParams layoutParams = llAddTab.getLayoutParams();
        // The tab row is always 16 tab widths wide (2880 in the example), whatever the number of
        // entries.
        layoutParams.width = tabWidth * 16;
        llAddTab.setLayoutParams(layoutParams);
        if (data != null && data.getWeather().size() != 0) {
            for (int i = 0; i < data.getWeather().size(); i++) {
                // Each tab knows its own position, and its callback routes a tap through
                // setSelect; the lambda parameter hides the index field.
                CustomTab tab = new CustomTab(requireContext(), i, tabWidth, index -> setSelect(index));
                tab.setIsNight(isSelect);
                tab.setSelect(false);
                tabs.add(tab);
                llAddTab.addView(tab);
            }
        }

        // Highlights the tab at indexType, which is 0 on the first build.
        if (tabs.size() != 0) {
            tabs.get(indexType).setSelect(true);
        }
        // The first scroll runs 300 ms later with the indexType current at that time, which is 1
        // after finishCreateView: 180 − 540 + 90 = −270, clamped to 0.
        new Handler().postDelayed(() -> {
            int scrollX = indexType * tabWidth - tabWidth * 3 + tabWidth / 2;
            if (scrollX < 0) {
                scrollX = 0;
            }
            scroll.scrollTo(scrollX, 0);
        }, 300);
    }

    private void setSelect(int position) {
        // The early return stops the loop between setCurrentItem and onPageSelected, and makes
        // re-selecting the current tab do nothing.
        if (position == indexType) return;
        // position must be a valid index in tabs.
        tabs.get(indexType).setSelect(false);
        tabs.get(position).setSelect(true);
        indexType = position;
        vpPager.setCurrentItem(indexType);
        // Centres the selected tab on a six-tab-wide screen. With tabWidth 180 and indexType 5:
        // 900 − 540 + 90 = 450, so the tab sits at 450–630, centred on 540. Tabs 0 to 2 give
        // negative values and are clamped to 0.
        int scrollX = indexType * tabWidth - tabWidth * 3 + tabWidth / 2;
        if (scrollX < 0) {
            scrollX = 0;
        }
        scroll.scrollTo(scrollX, 0);
    }
}
