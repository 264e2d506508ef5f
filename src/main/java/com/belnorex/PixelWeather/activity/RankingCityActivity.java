/*
 * Shows one city's air-quality detail, opened from a ranking list: the overall index with a
 * colored ring, the rank out of the total, and six pollutant values. starThis passes the ranking
 * model, the rank position and the list size. initView fills the header and rank block from these,
 * then initJianCeDian fetches the city's pollutant page on a worker thread. The parsed values are
 * posted back to the UI thread, where each number and its colored badge are set and the loading
 * dialog opened before the fetch is dismissed.
 */
package com.belnorex.PixelWeather.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.db.RankingModel;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.CircleProgress;
import com.belnorex.PixelWeather.utils.WeatherUtils;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewMedium;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RankingCityActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.enter)
    TextView enter;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.progress_bar)
    CircleProgress progressBar;
    @BindView(R.id.tv_zhishu)
    MyTextViewMedium tvZhishu;
    @BindView(R.id.tv_miaosu)
    TextView tvMiaosu;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_pm25)
    MyTextViewMedium tvPm25;
    @BindView(R.id.tv_pm251)
    TextView tvPm251;
    @BindView(R.id.tv_pm10)
    MyTextViewMedium tvPm10;
    @BindView(R.id.tv_pm101)
    TextView tvPm101;
    @BindView(R.id.tv_so2)
    MyTextViewMedium tvSo2;
    @BindView(R.id.tv_so21)
    TextView tvSo21;
    @BindView(R.id.tv_no2)
    MyTextViewMedium tvNo2;
    @BindView(R.id.tv_no21)
    TextView tvNo21;
    @BindView(R.id.tv_o3)
    MyTextViewMedium tvO3;
    @BindView(R.id.tv_o31)
    TextView tvO31;
    @BindView(R.id.tv_co)
    MyTextViewMedium tvCo;
    @BindView(R.id.tv_co1)
    TextView tvCo1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_cityname)
    TextView tvCityname;
    @BindView(R.id.city_num)
    TextView cityNum;
    @BindView(R.id.tv_allsize)
    TextView tvAllsize;
    @BindView(R.id.winrate)
    TextView winrate;

    /**
     * The ranking row this screen shows, read from the "DATA" extra in initView. It stays null if
     * the extra is missing, and then the header, the AQI ring and the pollutant fetch are all
     * skipped.
     */
    RankingModel data;

    /**
     * position is the city's rank and allsize the number of ranked cities. Passing -1 as position
     * shows "-" in place of a rank.
     */
    public static void starThis(FragmentActivity context, RankingModel model, int position, int allsize) {
        Intent intent = new Intent(context, RankingCityActivity.class);
        intent.putExtra("DATA", model);
        intent.putExtra("POSITION", position);
        intent.putExtra("ALLSIZE", allsize);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_city;
    }

    @Override
    protected void initView() {
        super.initView();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        data = (RankingModel) getIntent().getSerializableExtra("DATA");
        int position = getIntent().getIntExtra("POSITION", 0);
        int size = getIntent().getIntExtra("ALLSIZE", 0);
        if (data != null) {
            title.setText(data.getLocation());
            tvCityname.setText(data.getSheng());
            initJianCeDian(data.getCityCode());
            String aqi = data.getAqi();
            WeatherUtils.setHint(tv1, tv2, tv3, tv4, aqi);
            initAqi(aqi);
        }
        // A missing "POSITION" extra gives 0, which is treated as a real rank. Only -1 switches to
        // the placeholder.
        if (position != -1) {
            cityNum.setText(String.valueOf(position));
            NumberFormat numberFormat = NumberFormat.getInstance();
            //保留2位小数
            numberFormat.setMaximumFractionDigits(2);
            // This is the share of cities ranked below this one. With size 100 and position 10:
            // (100 - 10) / 100 * 100 = 90, shown as "90%". With size 3 and position 1, 66.666… is
            // cut to two decimals, giving "66.67%".
            float citiesBelow = size - position;
            winrate.setText(numberFormat.format(citiesBelow / (float) size * 100) + "%");
            tvAllsize.setText("/" + size);
        } else {
            cityNum.setText("-");
            winrate.setText("0");
        }
    }

    /**
     * aqi must be a whole-number string, because Integer.parseInt throws on anything else, such as
     * an empty or decimal value.
     */
    private void initAqi(String aqi) {

        int aqiColor = WeatherUtils.getAqiColor(aqi);
        // All three gradient stops get the same color, so the ring is drawn in one solid color for
        // the AQI level.
        int[] colors = new int[3];
        colors[0] = aqiColor;
        colors[1] = aqiColor;
        colors[2] = aqiColor;
        progressBar.setGradientColors(colors);
        progressBar.setValue(Integer.parseInt(aqi));
        tvZhishu.setText(aqi);
        tvMiaosu.setText("空气" + WeatherUtils.getStringAqi(aqi));
        WeatherUtils.setHint(tv1, tv2, tv3, tv4, aqi);
    }

    /**
     * Shows the loading dialog, then downloads and parses the city's air page with Jsoup off the
     * main thread. Android does not allow network access on the UI thread.
     */
    void initJianCeDian(String cityCode) {
        showDialog();
        new Thread(() -> {
            try {
                Document doc = Jsoup
                        .connect("https://tianqi.so.com/air/" + cityCode)
                        .get();
                // Pollutant tiles are split into two lists by their exact class text: the regular
                // tiles, and the tiles that also carry "last-line".
                Elements online = doc.getElementsByClass("badthing-item g-fl ");
                Elements offline = doc.getElementsByClass("badthing-item g-fl last-line");
                // One bean collects all six values. Any field with no matching tile keeps the
                // bean's default.
                WeatherModel.Pm25Bean model = new WeatherModel.Pm25Bean();
                for (int i = 0; i < online.size(); i++) {

                    // The last-line tiles supply SO2 and CO. This scan runs inside each pass over
                    // the regular tiles and writes the same values every time.
                    Iterator<Element> it = offline.iterator();
                    while (it.hasNext()) {
                        Element next = it.next();
                        Elements badthingname = next.getElementsByClass("badthing-name");
                        Elements badthingdes = next.getElementsByClass("badthing-des g-clearfix");
                        float value = 0;
                        // A last-line item without a description block is recorded as 0. CO is
                        // given in mg/m³ with decimals.
                        if (badthingdes.size() > 0) {
                            value = Float.parseFloat(badthingdes.get(0).getElementsByClass("g-fl").text());
                        }
                        String pollutantName = badthingname.text();
                        // Names other than SO2 and CO in the last line are ignored. SO2 is cast to
                        // int, so 8.9 is stored as 8, while CO keeps its decimals.
                        switch (pollutantName) {
                            case "SO2":
                                model.setSo2((int) value);
                                break;
                            case "CO":
                                model.setCo(value);
                                break;
                        }

                    }
                    Element element = online.get(i);
                    Elements badthingname = element.getElementsByClass("badthing-name");
                    Elements badthingdes = element.getElementsByClass("badthing-des g-clearfix");
                    // Regular tiles are read as whole numbers and are expected to carry a
                    // description block. The last-line branch checks for that block, but this one
                    // does not.
                    int value = Integer.parseInt(badthingdes.get(0).getElementsByClass("g-fl").text());
                    String pollutantName = badthingname.text();
                    // The tile's name text picks the bean field, and unmatched names are skipped.
                    switch (pollutantName) {
                        case "PM2.5":
                            model.setPm25(value);
                            break;
                        case "PM10":
                            model.setPm10(value);
                            break;
                        case "NO2":
                            model.setNo2(value);
                            break;
                        case "O3":
                            model.setO3(value);
                            break;
                    }
                }
                Log.d("-----------", "-----------------------------" + online.text());

                // Views may be touched only on the UI thread, so all text and badge updates, and
                // closing the dialog, are posted there after parsing ends.
                runOnUiThread(() -> {
                    dismissDialog();
                    tvPm25.setText(String.valueOf(model.getPm25()));
                    tvPm10.setText(String.valueOf(model.getPm10()));
                    tvNo2.setText(String.valueOf(model.getNo2()));
                    tvSo2.setText(String.valueOf(model.getSo2()));
                    tvO3.setText(String.valueOf(model.getO3()));
                    tvCo.setText(String.valueOf(model.getCo()));

                    // PM2.5 reuses the AQI drawable lookup by turning its value into a string. The
                    // other five pollutants use per-pollutant helpers that return a Drawable
                    // directly.
                    tvPm251.setBackground(getResources().getDrawable(WeatherUtils.getAqiDrawable(String.valueOf(model.getPm25()))));
                    tvPm101.setBackground(WeatherUtils.getPM10(model.getPm10()));

                    tvNo21.setBackground(WeatherUtils.getNO2(model.getNo2()));

                    tvSo21.setBackground(WeatherUtils.getSO2(model.getSo2()));

                    tvO31.setBackground(WeatherUtils.getO3(model.getO3()));

                    tvCo1.setBackground(WeatherUtils.getCO(model.getCo()));
                });

            } catch (IOException e) {
                e.printStackTrace();
                dismissDialog();
            }
        }).start();

    }


}
