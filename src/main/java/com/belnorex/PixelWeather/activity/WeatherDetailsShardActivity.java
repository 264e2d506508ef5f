/*
 * Builds a share card for one forecast day. starThis packs the model, the day index, the title, a
 * day or night flag and an optional background into extras, and initView reads them back to fill
 * the card. The card shows either the day or the night half of that day's info lists, plus its
 * date and its temperature range.
 */
package com.belnorex.PixelWeather.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.List;

/**
 * Share card of one forecast day. The views, save and share are ShardActivity's; only the card's
 * content differs.
 */
public class WeatherDetailsShardActivity extends ShardActivity {

    /**
     * isDaytime (ForecastFragment negates WeatherUtils.getSelect) makes the card show the day's
     * values, else the night's. bgRes 0 keeps the layout's background.
     */
    public static void starThis(FragmentActivity ctx, boolean isDaytime, WeatherModel data, int index, String title, int bgRes) {
        Intent intent = new Intent(ctx, WeatherDetailsShardActivity.class);
        intent.putExtra("DATA", data);
        intent.putExtra("NAME", title);
        intent.putExtra("INDEX", index);
        // Stored under "isRealSelect"; initView reads it back with a default of true, which gives
        // the day values.
        intent.putExtra("isRealSelect", isDaytime);
        intent.putExtra("BG", bgRes);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_details_shard;
    }

    @Override
    protected void initView() {
        setOnClick(R.id.tv_shard);
        setOnClick(R.id.back);
        setOnClick(R.id.tv_save);

        WeatherModel data = (WeatherModel) getIntent().getSerializableExtra("DATA");
        // Without a model nothing can be shown, so the screen closes before any extra is read.
        if (data == null) {
            finish();
            return;
        }
        boolean isDaytime = getIntent().getBooleanExtra("isRealSelect", true);
        // The default index 1 is today, since weather[0] is yesterday.
        WeatherModel.WeatherBeanX day = data.getWeather().get(getIntent().getIntExtra("INDEX", 1));
        List<String> values = isDaytime ? day.getInfo().getDay() : day.getInfo().getNight();
        tvCity.setText(getIntent().getStringExtra("NAME"));
        tvWendu.setText(values.get(2) + "°");
        tvInfo.setText(values.get(1));
        // "yyyy-MM-dd" shows as d/M/yyyy, as on today's card.
        String[] date = day.getDate().split("-");
        // parseInt drops leading zeros, so a month of "03" shows as 3.
        tvData.setText(Integer.parseInt(date[2]) + "/" + Integer.parseInt(date[1]) + "/" + Integer.parseInt(date[0]));
        // Both lists are read whatever isDaytime is, giving low to high: night "12" and day "20"
        // show as "12 - 20°".
        tvFamwei.setText(day.getInfo().getNight().get(2) + " - " + day.getInfo().getDay().get(2) + "°");
        if (getIntent().getIntExtra("BG", 0) != 0) {
            fl_layout.setBackgroundResource(getIntent().getIntExtra("BG", 0));
        }
        // The second argument is true for a night card.
        Glide.with(this).load(WeatherUtils.getHomeBigImg(values.get(0), !isDaytime)).into(ivLogo);
        Glide.with(this).load(WeatherUtils.getImg(values.get(0))).into(ivImg);
    }
}
