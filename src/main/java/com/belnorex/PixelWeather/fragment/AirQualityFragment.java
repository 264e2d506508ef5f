/*
 * Shows the air quality of one city. When the view is created, or when pushData hands in another
 * city, the city's stored JSON is parsed into a WeatherModel. That model fills the five AQI tabs,
 * the pollutant numbers, their badge backgrounds and the circular gauge. At the same time
 * initJianCeDian scrapes the city's web page on a background thread for monitoring stations and
 * posts them to the UI thread, then calls initRanking, which scrapes the national board and hands
 * it to initCity to show the city's rank. Station and ranking lists go to other activities on
 * click, and a picked station comes back through onActivityResult under request code 1024.
 */
package com.belnorex.PixelWeather.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.AboutActivity;
import com.belnorex.PixelWeather.activity.AirShardActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.ObservationActivity;
import com.belnorex.PixelWeather.activity.RankingListActivity;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.CheckPoint;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.RankingModel;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.CircleProgress;
import com.belnorex.PixelWeather.utils.CustomTab1;
import com.belnorex.PixelWeather.utils.DateUtils;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.WeatherUtils;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewMedium;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AirQualityFragment extends BaseFragment {

    @BindView(R.id.tv_co)
    MyTextViewMedium tvCo;
    @BindView(R.id.tv_o3)
    MyTextViewMedium tvO3;
    @BindView(R.id.tv_so2)
    MyTextViewMedium tvSo2;
    @BindView(R.id.tv_no2)
    MyTextViewMedium tvNo2;
    @BindView(R.id.tv_pm10)
    MyTextViewMedium tvPm10;
    @BindView(R.id.tv_pm25)
    MyTextViewMedium tvPm25;
    @BindView(R.id.tv_zhishu)
    MyTextViewMedium tvZhishu;
    @BindView(R.id.tv_miaosu)
    TextView tvMiaosu;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.progress_bar)
    CircleProgress progressBar;
    @BindView(R.id.tab_1)
    CustomTab1 tab1;
    @BindView(R.id.tab_2)
    CustomTab1 tab2;
    @BindView(R.id.tab_3)
    CustomTab1 tab3;
    @BindView(R.id.tab_4)
    CustomTab1 tab4;
    @BindView(R.id.tab_0)
    CustomTab1 tab0;
    @BindView(R.id.tv_allsize)
    TextView allsize;
    @BindView(R.id.tv_jibai)
    TextView tv_jibai;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_cityname)
    TextView cityname;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.enter)
    TextView enter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_pm251)
    TextView tvPm251;
    @BindView(R.id.tv_pm101)
    TextView tvPm101;
    @BindView(R.id.tv_no21)
    TextView tvNo21;
    @BindView(R.id.tv_o31)
    TextView tvO31;
    @BindView(R.id.tv_so21)
    TextView tvSo21;
    @BindView(R.id.tv_co1)
    TextView tvCo1;
    @BindView(R.id.city_num)
    TextView city_num;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.winrate)
    TextView winrate;
    @BindView(R.id.ll_rainking)
    LinearLayout ll_rainking;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    @BindView(R.id.cl_screen)
    ConstraintLayout cl_screen;
    /**
     * Parsed from data's JSON on each fill. It is read by initTitle when there are no stations and
     * by the share click.
     */
    WeatherModel model;
    /**
     * The city being shown. The station callback compares its name with the scraped one so that a
     * page of a city left behind is ignored.
     */
    CityManageSQL data;
    /**
     * Time of the last accepted click, used for the 800 ms debounce in onViewClicked.
     */
    private long currentTime = 0;
    /**
     * Stations scraped for the current city, holding only those with a numeric AQI. When it is
     * empty, the title picker is disabled and the click on title does nothing.
     */
    private ArrayList<CheckPoint> checkPoints = new ArrayList<>();
    /**
     * Position in checkPoints of the station on screen. It is reset to 0 whenever a new station
     * list arrives and replaced by the picker's result.
     */
    private int checkPointIndex = 0;
    /**
     * The station on screen. With no stations, it is a CheckPoint built from the city name,
     * weather entry 1's AQI and the formatted PM update time. It is handed to the share screen.
     */
    CheckPoint checkPoint = null;
    /**
     * Ranking board after initCity reversed it, so index 0 is rank 1. It stays empty until a board
     * loads, which keeps the ranking click inert.
     */
    ArrayList<RankingModel> objects = new ArrayList<>();
    /**
     * Index of the current city in objects, or -1 when the board does not list it.
     */
    private int RankingIndex = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_air_quality;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(cl_screen);
        // The dot appears when the stored "HomeFragment_point" value (default "0") differs from
        // the "PrivacyPolicy" remote parameter, and only if the old-update marker is not shown
        // instead. setPoint hides it again.
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0")) && !MyApplication.isOldUpdate) {
            iv_point.setVisibility(View.VISIBLE);
        }

        if (MyApplication.isOldUpdate) {
            iv_new_update.setVisibility(View.VISIBLE);
        }

        back.setImageResource(R.mipmap.icon_setting);
        // The city comes from MainActivity's sql2 when set, else from the "DATA_CODE" argument.
        // Either source must yield a non-null city, because its name is read right away.
        if (((MainActivity) requireContext()).sql2 != null) {
            data = ((MainActivity) requireContext()).sql2;
        } else {
            data = (CityManageSQL) getArguments().getSerializable("DATA_CODE");
        }
        Log.e("aadsd", "data = " + data.getName());
        edit.setVisibility(View.GONE);


        cityname.setText(data.getName());
        title.setText(data.getName());
        // The station scrape starts before the JSON is parsed, so it runs even when the model
        // turns out null and the rest of the fill is skipped.
        initJianCeDian(data.getName());
        // Gson yields null for null or empty JSON. In that case the early return leaves the tabs,
        // numbers and gauge as the layout defines them.
        model = new Gson().fromJson(data.getJson(), new TypeToken<WeatherModel>() {
        }.getType());
        if (model == null) return;
        // Entries 0 to 4 fill tab0 to tab4, so the list needs at least five entries. Entry 1's AQI
        // also drives the gauge, the description and the scale hints.
        List<WeatherModel.WeatherBeanX> weatherBeanX = model.getWeather();
        //第一行数据
        String aqi = weatherBeanX.get(1).getAqi();
        tab0.setText(weatherBeanX.get(0).getAqi());
        tab1.setText(aqi);
        tab2.setText(weatherBeanX.get(2).getAqi());
        tab3.setText(weatherBeanX.get(3).getAqi());
        tab4.setText(weatherBeanX.get(4).getAqi());
        //图表数据
        WeatherModel.Pm25Bean pm25Bean = model.getPm25();
        tvPm25.setText(String.valueOf(pm25Bean.getPm25()));
        tvPm10.setText(String.valueOf(pm25Bean.getPm10()));
        tvNo2.setText(String.valueOf(pm25Bean.getNo2()));
        tvSo2.setText(String.valueOf(pm25Bean.getSo2()));
        tvO3.setText(String.valueOf(pm25Bean.getO3()));
        tvCo.setText(String.valueOf(pm25Bean.getCo()));
        //底部小标签数据
        tvPm251.setBackground(getResources().getDrawable(WeatherUtils.getAqiDrawable(String.valueOf(pm25Bean.getPm25()))));
        tvPm101.setBackground(WeatherUtils.getPM10(pm25Bean.getPm10()));
        tvNo21.setBackground(WeatherUtils.getNO2(pm25Bean.getNo2()));
        tvSo21.setBackground(WeatherUtils.getSO2(pm25Bean.getSo2()));
        tvO31.setBackground(WeatherUtils.getO3(pm25Bean.getO3()));
        tvCo1.setBackground(WeatherUtils.getCO(pm25Bean.getCo()));

        //设置图上的数字提示
        WeatherUtils.setHint(tv1, tv2, tv3, tv4, aqi);
        // 取出数据并显示
        initAqi(aqi);

    }

    //获取数据设置空气质量
    public void pushData(CityManageSQL data) {
        // A null bound view means the layout is not inflated yet. The early return then also skips
        // the isNeedPush call and leaves data unchanged.
        if (tvPm251 == null) return;
        ((MainActivity) requireContext()).isNeedPush(false, null);

        // From here on the fill repeats finishCreateView for the new city, without the update
        // markers and the settings icon.
        this.data = data;

        cityname.setText(this.data.getName());
        title.setText(this.data.getName());
        // The stations of the city shown before are not offered while, or if, this city's page fails.
        checkPoints = new ArrayList<>();
        initJianCeDian(this.data.getName());
        model = new Gson().fromJson(this.data.getJson(), new TypeToken<WeatherModel>() {
        }.getType());
        if (model == null) return;
        // Same five-entry requirement as in finishCreateView: entry 1 feeds the gauge and entries
        // 0 to 4 the tabs.
        List<WeatherModel.WeatherBeanX> weatherBeanX = model.getWeather();
        //第一行数据
        String aqi = weatherBeanX.get(1).getAqi();
        tab0.setText(weatherBeanX.get(0).getAqi());
        tab1.setText(aqi);
        tab2.setText(weatherBeanX.get(2).getAqi());
        tab3.setText(weatherBeanX.get(3).getAqi());
        tab4.setText(weatherBeanX.get(4).getAqi());
        //图表数据
        WeatherModel.Pm25Bean pm25Bean = model.getPm25();
        tvPm25.setText(String.valueOf(pm25Bean.getPm25()));
        tvPm10.setText(String.valueOf(pm25Bean.getPm10()));
        tvNo2.setText(String.valueOf(pm25Bean.getNo2()));
        tvSo2.setText(String.valueOf(pm25Bean.getSo2()));
        tvO3.setText(String.valueOf(pm25Bean.getO3()));
        tvCo.setText(String.valueOf(pm25Bean.getCo()));
        //底部小标签数据
        tvPm251.setBackground(getResources().getDrawable(WeatherUtils.getAqiDrawable(String.valueOf(pm25Bean.getPm25()))));
        tvPm101.setBackground(WeatherUtils.getPM10(pm25Bean.getPm10()));
        tvNo21.setBackground(WeatherUtils.getNO2(pm25Bean.getNo2()));
        tvSo21.setBackground(WeatherUtils.getSO2(pm25Bean.getSo2()));
        tvO31.setBackground(WeatherUtils.getO3(pm25Bean.getO3()));
        tvCo1.setBackground(WeatherUtils.getCO(pm25Bean.getCo()));

        //设置图上的数字提示
        WeatherUtils.setHint(tv1, tv2, tv3, tv4, aqi);
        // 取出数据并显示
        initAqi(aqi);

    }


    /**
     * 按钮点击
     *
     * @param view
     */
    @OnClick({R.id.ll_rainking, R.id.edit, R.id.back, R.id.title})
    public void onViewClicked(View view) {
        // The timestamp moves only on accepted clicks. For example, taps at 0, 500 and 900 ms: the
        // first is accepted, 500 is dropped (500 < 800), and 900 is accepted (900 - 0 ≥ 800).
        if (System.currentTimeMillis() - currentTime < 800)
            return;//处理重复点击问题
        currentTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.title:
                //选择监测点
                if (checkPoints == null || checkPoints.size() == 0) return;
                // The current index lets the station screen mark the station on display.
                // onActivityResult handles request code 1024 as the station choice.
                ObservationActivity.starThis((MainActivity) requireContext(), checkPoints, checkPointIndex);
                break;
            case R.id.edit:
                //分享
                AirShardActivity.starThis((MainActivity) requireContext(), model.getPm25(), title.getText().toString().trim(), checkPoint);

                break;
            case R.id.back:
                //设置
                startActivity(new Intent(requireActivity(), AboutActivity.class));

                break;
            case R.id.ll_rainking:
                // The ranking screen opens only after initCity has stored a non-empty board, and
                // it gets the city's index so it can point to it.
                if (objects == null || objects.size() == 0) return;
                RankingListActivity.starThis((MainActivity) requireContext(), objects, RankingIndex);
                break;
        }
    }


    /**
     * 取出数据并显示
     */
    private void initAqi(String aqi) {
        // All three gradient stops share one color, so the ring is drawn in a single AQI color.
        int aqiColor = WeatherUtils.getAqiColor(aqi);
        int[] colors = {aqiColor, aqiColor, aqiColor};
        progressBar.setGradientColors(colors);
        // parseInt needs plain integer text. This is why scraped station AQIs are kept only when
        // they match digits.
        progressBar.setValue(Integer.parseInt(aqi));
        tvZhishu.setText(aqi);
        tvMiaosu.setText("空气" + WeatherUtils.getStringAqi(aqi));
        //设置图上的数字提示
        WeatherUtils.setHint(tv1, tv2, tv3, tv4, aqi);
    }


    /**
     * With stations, it shows the station at index, its time and AQI, replacing the city-level
     * gauge filled from the JSON. index must be within checkPoints. Without stations, it shows the
     * city name, hides the city label, removes the title's drawables and disables the title, while
     * the gauge keeps the JSON values.
     */
    private void initTitle(int index) {
        if (checkPoints != null && checkPoints.size() > 0) {
            CheckPoint checkPoint = checkPoints.get(index);
            // A city shown earlier without stations disabled the picker and hid the city label.
            title.setEnabled(true);
            cityname.setVisibility(View.VISIBLE);
            title.setText("监测点:" + checkPoint.getName());
            tvFabu.setText(checkPoint.getTime());
            initAqi(checkPoint.getAqi());
            this.checkPoint = checkPoint;
        } else {

            if (model != null) {
                // The PM update time is taken as epoch milliseconds through Date.setTime, then
                // formatted with DateUtils.sdf3 for the publish label.
                long updateTime = model.getPm25().getUpDateTime();

                Date date = new Date();
                date.setTime(updateTime);
                // Uses weather entry 1's AQI, the same value the gauge shows, so the share screen
                // and the page agree.
                checkPoint = new CheckPoint(data.getName(), model.getWeather().get(1).getAqi(), DateUtils.sdf3.format(date));

                title.setText(data.getName());
                cityname.setText("");
                cityname.setVisibility(View.GONE);
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                title.setEnabled(false);
                tvFabu.setText(checkPoint.getTime());
            }


        }
    }


    /**
     * Linear search with equals. It returns true when data is not yet in list, keeping the
     * first-seen order of station names when used to deduplicate them.
     */
    boolean isAbsent(ArrayList<String> list, String data) {
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).equals(data)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Inside this method the Intent parameter named data hides the city field of the same
        // name.
        if (resultCode == Activity.RESULT_OK) {
            // The chosen station comes back as "DATA_INDEX", defaulting to 0, and becomes the new
            // checkPointIndex.
            if (requestCode == 1024) {
                checkPointIndex = data.getIntExtra("DATA_INDEX", 0);
                initTitle(checkPointIndex);
            }
        }

    }

    //抓取监测点列表
    private void initJianCeDian(String name) {
        // A detached fragment has no activity for runOnUiThread, so no scrape or dialog is started
        // then.
        if (!isAdded()) return;

        // This dialog is closed by initCity after the board is shown, or by the error paths in
        // this method and initRanking.
        showDialog();

        // Network calls run off the main thread, since Android throws NetworkOnMainThreadException
        // for them there.
        new Thread(() -> {

            Document document;
            try {
                document = Jsoup.connect("http://www.pm25.com/city/" + name + ".html").get();
                Elements order = document.getElementsByClass("pjadt_location");  //抓取监测点列表
                Elements level = document.getElementsByClass("pjadt_aqi");  //抓取监测点的空气质量指数
                Elements tData = document.getElementsByClass("citydata_updatetime");
                // The default stays when the update-time text has no second space-separated token.
                // For example, "A B" yields "B", while an empty selection gives "" and keeps
                // "8:00".
                String updateTime = "8:00";
                if (tData.text() != null && tData.text().split(" ").length > 1) {
                    updateTime = tData.text().split(" ")[1];
                }
                ArrayList<String> orderList = new ArrayList<>();
                ArrayList<CheckPoint> dataList = new ArrayList<>();
                // Station names are deduplicated in page order, and the header cell "监测站点" is
                // skipped.
                for (int j = 0; j < order.size(); j++) {
                    String string = order.get(j).text();
                    if (!string.equals("监测站点")) {
                        if (isAbsent(orderList, string))
                            orderList.add(string);
                    }

                }
                for (int i = 0; i < orderList.size(); i++) {
                    // The AQI elements are read one position ahead of the deduplicated station
                    // names, so the first "pjadt_aqi" element is never used. A page with fewer AQI
                    // elements than names + 1 throws IndexOutOfBoundsException here. A station
                    // without a reading (a dash or nothing) is left out, as the gauge needs a number.
                    if (level.get(i + 1).text().matches("\\d+"))
                        dataList.add(new CheckPoint(orderList.get(i), level.get(i + 1).text(), updateTime));
                }
                // The fragment may have been detached during the download, and requireActivity
                // would then throw.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    // A page of a city that is no longer the shown one is dropped.
                    if (!name.equals(data.getName())) return;
                    // The new list replaces the old one and the selection restarts at the first
                    // station.
                    checkPoints = dataList;
                    checkPointIndex = 0;
                    initTitle(0);
                });
                // The ranking scrape runs on this same thread, only after the station page loaded.
                // It does not wait for the posted UI update.
                initRanking();

            } catch (IOException e) {
                e.printStackTrace();
                // A failed city page hides the ranking row, because no board will be loaded for
                // it.
                if (isAdded()) requireActivity().runOnUiThread(() -> ll_rainking.setVisibility(View.GONE));

                // The dialog is closed here because initCity, the usual closer, will not run.
                dismissDialog();
            }


        }).start();
    }

    /**
     * Scrapes the national board on its own thread. An empty banner is taken as a page without a
     * board: the row is hidden, the dialog is closed and nothing is posted.
     */
    private void initRanking() {
        new Thread(() -> {

            Document document;
            try {
                Log.e("asasfa", "111111111");
                document = Jsoup.connect("http://www.pm25.com/rank.html").get();
                // Only the first element that has both classes is read. Its location, province and
                // AQI cells are paired by index, so Province and Aqi need at least as many
                // elements as Location.
                Elements order = document.getElementsByClass("pj_area_data_details rrank_box");  //抓取城市排行榜
                Elements banner = document.getElementsByClass("rank_banner_right");
                ArrayList<RankingModel> list = new ArrayList<>();
                if (banner.text() == null || banner.text().equals("")) {
                    Log.e("asasfa", "22222");
                    if (isAdded()) requireActivity().runOnUiThread(() -> ll_rainking.setVisibility(View.GONE));

                    dismissDialog();

                    return;
                }
                Log.e("asasfa", "33333");
                Log.e("asasfa", "s=" + banner.text());
                Log.e("asasfa", "box=" + order.text());
                // The banner time is the second space-separated token of the banner text, empty
                // when the banner has none.
                String time = banner.text().split(" ").length > 1 ? banner.text().split(" ")[1] : "";
                if (order.size() > 0) {
                    Element box= order.get(0);
                    Elements Location = box.getElementsByClass("pjadt_location");
                    Elements Province = box.getElementsByClass("pjadt_sheng");
                    Elements Aqi = box.getElementsByClass("pjadt_aqi");
                    for (int i = 0; i < Location.size(); i++) {
                        list.add(new RankingModel(time, Location.get(i).text(), Province.get(i).text(), Aqi.get(i).text()));
                    }
                }
                // Detached fragments get no UI update. The list built here is handed over and not
                // touched again on this thread.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {

                    // initCity runs on the UI thread because it writes views and the objects
                    // field.
                    initCity(list);
                });

            } catch (IOException e) {
                e.printStackTrace();

                dismissDialog();
            }


        }).start();
    }

    /**
     * The scraped board is reversed so that index 0 holds rank 1. The city's rank is its index
     * plus one, and the share is (size - rank) / size, as on RankingCityActivity. For example, with
     * 300 cities and the city at index 49, the rank is 50 and the text reads 250 / 300 * 100 = 83.33%.
     */
    private void initCity(ArrayList<RankingModel> list) {
        // Reversed in place. The list is only used by the UI thread after being posted.
        Collections.reverse(list);
        objects = list;
        // The city is found by exact equality of the location text with the shown city's name.
        RankingIndex = getIndex(list, data.getName());
        if (RankingIndex != -1) {

            city_num.setText(String.valueOf(RankingIndex + 1));
            int citiesBeaten = list.size() - (RankingIndex + 1); //优于全国多少城市
            int cityCount = list.size();//全国多少城市
            NumberFormat numberFormat = NumberFormat.getInstance();
            // 设置精确到小数点后2位
            numberFormat.setMaximumFractionDigits(2);
            // NumberFormat.getInstance follows the default locale, so the decimal separator may
            // differ, for example "83,33" instead of "83.33".
            String result = numberFormat.format((float) citiesBeaten / (float) cityCount * 100);
            winrate.setText(result + "%");
            allsize.setText("/" + list.size());
        } else {
            // A city missing from the board shows "-" as its rank and an empty share, and the
            // tv_jibai label is hidden.
            city_num.setText("-");
            winrate.setText("");
            tv_jibai.setVisibility(View.GONE);
            allsize.setText("/" + list.size());
        }
        // Closes the dialog that initJianCeDian opened before the scrape.
        dismissDialog();
    }

    /**
     * Returns the first index whose location equals name, or -1 when there is none.
     */
    private int getIndex(ArrayList<RankingModel> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLocation().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The null check covers calls that arrive before the views are bound.
     */
    public void setPoint() {
        if (iv_point != null)
            iv_point.setVisibility(View.GONE);
    }
}
