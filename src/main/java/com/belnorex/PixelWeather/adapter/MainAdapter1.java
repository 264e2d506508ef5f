/*
 * Binds daily weather entries into seven compact RecyclerView cards with no banner slot.
 * getItemCount returns 7 whenever the list is non-empty. Each position p reads entry p+1, so entry
 * 0 is never shown. Each card gets an icon chosen by hour, a today or weekday label, and a night -
 * day temperature range.
 */
package com.belnorex.PixelWeather.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.DateUtils;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter1 extends RecyclerView.Adapter<MainAdapter1.ViewHolder> {

    FragmentActivity activity;
    List<WeatherModel.WeatherBeanX> weather = new ArrayList<>();
    public MainAdapter1(FragmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.home_item_layout_1, parent,false));
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.initView(position);
    }

    @Override
    public int getItemCount() {
        // A non-empty list needs at least eight entries, since position 6 reads index 7.
        return weather != null && weather.size() != 0 ? 7 : 0;
    }
    public void setData(List<WeatherModel.WeatherBeanX> weather){
        this.weather = weather;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView day_1,wendufanwei_1;
        ImageView ivImg1;
        FrameLayout fl_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            day_1 = itemView.findViewById(R.id.tv_day_1);
            wendufanwei_1 = itemView.findViewById(R.id.tv_wendufanwei_1);
            ivImg1 = itemView.findViewById(R.id.iv_img_1);
            fl_layout = itemView.findViewById(R.id.fl_layout);
            ButterKnife.bind(this,itemView);
        }
        public void initView(int position) {
            // Every position is shifted by one, unlike MainAdapter where only position 0 is, so
            // position 3 here reads entry 4.
            WeatherModel.WeatherBeanX beanX=weather.get(position + 1);
            int hour = DateUtils.getHour();
            List<String> tianqi_img;
            // Hours 6 through 18 inclusive pick the day list and other hours pick the night list.
            // Element 0 of that list chooses the icon.
            if (hour >= 6 && hour <= 18) {
                tianqi_img = beanX.getInfo().getDay();
            } else {
                tianqi_img = beanX.getInfo().getNight();
            }
            Glide.with(activity).load(WeatherUtils.getImg(tianqi_img.get(0))).into(ivImg1);
            // Position 0, which shows entry 1, gets the today label and the selected state. Both
            // branches set selection so recycled views stay consistent.
            if(position==0){
                fl_layout.setSelected(true);
                day_1.setText(activity.getResources().getString(R.string.jintian));
            }else{
                fl_layout.setSelected(false);
                day_1.setText(DateUtils.getWeekOfDate(beanX.getDate()));
            }
            WeatherModel.WeatherBeanX.InfoBeanX infoBean = beanX.getInfo();
            // Reads the same element 2 of the night and day lists as MainAdapter, joined with " -
            // " instead of "~".
            wendufanwei_1.setText(infoBean.getNight().get(2)+" - "+infoBean.getDay().get(2)+"°");
        }
    }
}
