package com.belnorex.PixelWeather.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.fragment.DetailsFragment;

/**
 * Pager of the forecast: one DetailsFragment per weather entry, given the entry as "DataBen" and
 * the screen's flag as "DataEnter". A null model gives no pages.
 */
public class DetailsAdapter extends FragmentStatePagerAdapter {

    private WeatherModel data;
    private boolean isSelect;

    public DetailsAdapter(FragmentManager fm, WeatherModel data, boolean isSelect) {
        super(fm);
        this.data = data;
        this.isSelect = isSelect;
    }

    @Override
    public Fragment getItem(int position) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DataBen", data.getWeather().get(position));
        bundle.putBoolean("DataEnter", isSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return data != null && data.getWeather() != null ? data.getWeather().size() : 0;
    }

    /**
     * POSITION_NONE makes the pager drop every page on notifyDataSetChanged, so push rebuilds them
     * from the new model.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void push(WeatherModel data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
