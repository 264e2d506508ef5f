/*
 * Feeds a grid of nine fixed city names, each paired by index with a code string in a parallel
 * list. getCode and getStringName let a caller read either value for a tapped position. getView
 * inflates a new cell on every call and does not reuse convertView.
 */
package com.belnorex.PixelWeather.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belnorex.PixelWeather.R;

import java.util.Arrays;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private FragmentActivity activity;
    private List<String> cityNames = Arrays.asList("北京","上海","广州","深圳","杭州","天津","重庆","西安","成都");
    /**
     * Must keep the same length and order as cityNames, since both getters index by the same
     * position and getCount uses the size of cityNames.
     */
    private List<String> code = Arrays.asList("101010100","101020100", "101280101", "101280601", "101210101", "101030100", "101040100", "101110101", "101270101");
    public GridViewAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public String getCode(int position ){
        return code.get(position);
    }
    public String getStringName(int position ){
        return cityNames.get(position);
    }
    @Override
    public int getCount() {
        return cityNames.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        convertView = activity.getLayoutInflater().inflate(R.layout.item_head_layout, null);
        TextView text = convertView.findViewById(R.id.tv_content);
        text.setText(cityNames.get(position));
        return convertView;
    }
}
