/*
 * Shows city entries in a list, each row with a group header and a "name - province" line. setData
 * swaps in a new list, turning null into an empty one, and refreshes the view. getView reuses rows
 * through a holder stored in the view tag. It hides a row's header when the row's getSolr value
 * equals that of the row above, so a sorted list shows each header only once.
 */
package com.belnorex.PixelWeather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.db.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class AddCityAdapter extends BaseAdapter {

    private FragmentActivity activity;
    /**
     * Never null, because setData replaces null with an empty list, so getCount and getView need
     * no null check.
     */
    private List<CityInfo> data = new ArrayList<>();
    /**
     * When false, every row's header is hidden; it starts true and nothing shown here changes it.
     */
    private boolean isAll = true;


    public  AddCityAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_city_list_layout, null);
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.subtitle = convertView.findViewById(R.id.tv_subtitle);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Row 0 has no row above it, so its header depends only on isAll. Later rows compare with
        // the previous entry: for getSolr values "a","a","b", headers show at rows 0 and 2. Both
        // branches set visibility because a recycled view keeps its old state.
        if(position == 0){
            holder.title.setVisibility(isAll?View.VISIBLE:View.GONE);
        }else{
            holder.title.setVisibility(!isAll?View.GONE:data.get(position).getSolr().equals(data.get(position-1).getSolr())?View.GONE:View.VISIBLE);
        }
        holder.intView(data.get(position), position);
        return convertView;
    }

    static class ViewHolder {
        TextView title, subtitle;
        public void intView(CityInfo info, int position) {
            //把所有字母转换成大写
            title.setText(info.getSolr().toUpperCase());
            subtitle.setText(info.getName() + " - " + info.getProvince());
        }
    }

    public void setData(List<CityInfo> list){
        data = list == null?new ArrayList<>():list;
        notifyDataSetChanged();
    }



}
