package com.belnorex.PixelWeather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.AddCityListActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SettingActivity;
import com.belnorex.PixelWeather.activity.ShardActivity;
import com.belnorex.PixelWeather.activity.WallActivity;
import com.belnorex.PixelWeather.adapter.MainAdapter;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.http.ResultData;
import com.belnorex.PixelWeather.utils.MessageEvent;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.WeatherUtils;

/**
 * 首页: the chosen city's current weather and forecast strip. It also opens city management,
 * today's share card, wallpapers and settings.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout llLayout;
    private TextView tvCity;
    private TextView tvTemperature;
    private TextView tvInfo;
    private ImageView ivBig;
    private ImageView ivPoint;
    private MainAdapter mainAdapter;
    /**
     * The chosen city; model is the weather on screen, which stays when a fetch fails.
     */
    CityManageSQL city;
    WeatherModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
        llLayout = rootView.findViewById(R.id.ll_layout);
        tvCity = rootView.findViewById(R.id.tv_city);
        tvTemperature = rootView.findViewById(R.id.tv_temperature);
        tvInfo = rootView.findViewById(R.id.tv_info);
        ivBig = rootView.findViewById(R.id.iv_big);
        ivPoint = rootView.findViewById(R.id.iv_point);
        setStatusHeight(rootView.findViewById(R.id.tv_bar));
        // The dot shows while the stored "HomeFragment_point" value differs from the remote
        // "PrivacyPolicy" value, as on the other tabs.
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0")) && !MyApplication.isOldUpdate) {
            ivPoint.setVisibility(View.VISIBLE);
        }
        tvCity.setOnClickListener(this);
        rootView.findViewById(R.id.tv_shard).setOnClickListener(this);
        rootView.findViewById(R.id.tv_wall).setOnClickListener(this);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(this);

        // The strip's ad row stays hidden, so its click has nothing to do.
        mainAdapter = new MainAdapter(requireContext(), SizeUtils.dp2px(56), () -> {
        });
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mainAdapter);

        // A city held by MainActivity wins over the "DATA_CODE" argument, as on the other tabs.
        if (((MainActivity) requireContext()).sql2 != null) {
            city = ((MainActivity) requireContext()).sql2;
        } else {
            city = (CityManageSQL) getArguments().getSerializable(MainActivity.DATA_CODE);
        }
        tvCity.setText(city.getName());
        loadCity();
    }

    /**
     * Shows the city's stored weather at once, then asks the weather service for fresh weather.
     */
    private void loadCity() {
        final CityManageSQL sql = city;
        show(sql, new Gson().fromJson(sql.getJson(), new TypeToken<WeatherModel>() {
        }.getType()));
        MainActivity main = (MainActivity) requireActivity();
        ResultData.getCityWeather(main, sql, new ResultData.RequestResultListener<WeatherModel>() {
            @Override
            public void succeed(WeatherModel weatherModel) {
                // An answer for a city that is no longer the chosen one is dropped.
                if (sql != city) return;
                // ResultData stored the JSON on the city's row; the object handed on gets it too.
                sql.setJson(new Gson().toJson(weatherModel));
                // The air and forecast tabs then show the same city.
                main.setSql(sql);
                main.isNeedPush(true, sql);
                main.pushForecast(sql);
                show(sql, weatherModel);
            }

            @Override
            public void error(int code) {
                showTT(code == 0 ? "数据错误" : "无网络");
            }
        });
    }

    /**
     * A null model (no stored weather yet) leaves the screen as it is.
     */
    private void show(CityManageSQL sql, WeatherModel weatherModel) {
        if (weatherModel == null) return;
        model = weatherModel;
        tvCity.setText(sql.getName());
        WeatherModel.RealtimeBean.WeatherBean weather = model.getRealtime().getWeather();
        tvTemperature.setText(weather.getTemperature() + "°");
        tvInfo.setText(weather.getInfo());
        ivBig.setImageResource(WeatherUtils.getBigImg(weather.getImg()));
        llLayout.setBackgroundResource(WeatherUtils.getLayoutBg(weather.getImg()));
        mainAdapter.setData(model.getWeather());
    }

    /**
     * A city event (a saved city tapped in city management, or a city just added) makes that city
     * the shown one.
     */
    public void updateEvent(MessageEvent event) {
        if (event.getCity() == null || tvCity == null) return;
        city = event.getCity();
        loadCity();
    }

    public void setPoint() {
        // ivPoint is null before the view is created.
        if (ivPoint != null) {
            ivPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_city:
                // 城市管理
                startActivity(new Intent(requireActivity(), AddCityListActivity.class));
                break;
            case R.id.tv_shard:
                // 分享今天的天气
                Intent intent = new Intent(requireActivity(), ShardActivity.class);
                intent.putExtra("DATA", model);
                intent.putExtra("NAME", tvCity.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_wall:
                // 壁纸
                startActivity(new Intent(requireActivity(), WallActivity.class));
                break;
            case R.id.iv_setting:
                // 设置
                startActivity(new Intent(requireActivity(), SettingActivity.class));
                break;
        }
    }
}
