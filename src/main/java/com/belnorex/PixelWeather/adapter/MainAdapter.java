/*
 * Binds a list of daily weather entries into eight RecyclerView cards. setData stores the list and
 * refreshes, and getItemCount reports 8 whenever the list is non-empty. Position 1 sets up a
 * capsule image chosen by a remote config key, wires its click handlers and hides both layouts.
 * Every other position shows a weather frame at the height given to the constructor, with an icon
 * chosen by hour, a day label, a date and a night~day temperature range.
 */
package com.belnorex.PixelWeather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.AppConfig;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.listener.RecyclerviewClickListener;
import com.belnorex.PixelWeather.utils.DateUtils;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter  extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    Context activity;
    /**
     * Set as the layout height of every weather frame in initView.
     */
    private int hight = 0;
    List<WeatherModel.WeatherBeanX> weather = new ArrayList<>();
    private RecyclerviewClickListener mRecyclerviewClickListener;
    public MainAdapter(Context activity, int hight,RecyclerviewClickListener mRecyclerviewClickListener) {
        this.activity = activity;
        this.hight = hight;
        this.mRecyclerviewClickListener = mRecyclerviewClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_item_layout, parent,false));
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.initView(position);

    }
    @Override
    public int getItemCount() {
        // The count is fixed rather than weather.size(). Positions 0 and 2–7 read entries 1 and
        // 2–7, so any non-empty list must hold at least eight entries.
        return weather != null && weather.size() != 0 ? 8 : 0;
    }
    public void setData(List<WeatherModel.WeatherBeanX> weather){
        this.weather = weather;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvDay,tvRiqi,tvWendufanwei,tv_close;
        ImageView ivImg,iv_close,iv_home_capsule;
        FrameLayout fl_layout;
        ConstraintLayout csl_capsule;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_close = itemView.findViewById(R.id.tv_close);
            iv_close = itemView.findViewById(R.id.iv_close);

            tvDay = itemView.findViewById(R.id.tv_day);
            tvRiqi = itemView.findViewById(R.id.tv_riqi);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvWendufanwei = itemView.findViewById(R.id.tv_wendufanwei);
            fl_layout = itemView.findViewById(R.id.fl_layout);
            csl_capsule = itemView.findViewById(R.id.csl_capsule);
            iv_home_capsule = itemView.findViewById(R.id.iv_home_capsule);

            ButterKnife.bind(this,itemView);
        }

        public void initView(int position) {
            if (position == 1) {
                //广告
                int adBanner = Integer.parseInt(BFYConfig.getOtherParamsForKey("ad_banner_res", "0")) - 1;
                if (adBanner == -1) adBanner = 0;
                iv_home_capsule.setImageResource(AppConfig.COMICS[adBanner]);
                iv_home_capsule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRecyclerviewClickListener.onRecyclerviewClick();
                    }
                });
                // Both close controls set the global AppConfig.isAdClick flag and rebind every
                // row.
                tv_close.setOnClickListener(v -> {
                    AppConfig.isAdClick = true;
                    notifyDataSetChanged();
                });
                iv_close.setOnClickListener(v -> {
                    AppConfig.isAdClick = true;
                    notifyDataSetChanged();
                });
                // Returns before any weather entry is read, so position 1 never touches the list.
                csl_capsule.setVisibility(View.GONE);
                fl_layout.setVisibility(View.GONE );
                return;
            }

            // A recycled holder may come from position 1, where both containers were hidden, so
            // visibility and height are reset here.
            csl_capsule.setVisibility(View.GONE);
            fl_layout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = fl_layout.getLayoutParams();
            layoutParams.height = hight;
            fl_layout.setLayoutParams(layoutParams);
            WeatherModel.WeatherBeanX beanX;
            // Position 0 reads entry 1 and positions 2–7 read their own index, so entry 0 is never
            // shown.
            if(position==0){
                beanX = weather.get(position + 1);
            }else {
                beanX = weather.get(position);
            }

            int hour = DateUtils.getHour();
            List<String> tianqi_img;
            // Hours 6 through 18 inclusive use the day list, so hour 18 still shows day and hour
            // 19 switches to night. Element 0 of the chosen list goes to WeatherUtils.getImg.
            if (hour >= 6 && hour <= 18) {
                tianqi_img = beanX.getInfo().getDay();
            } else {
                tianqi_img = beanX.getInfo().getNight();
            }
            Glide.with(activity).load(WeatherUtils.getImg(tianqi_img.get(0))).into(ivImg);
            // Selection is set in both branches so a recycled card does not keep the highlight
            // from position 0.
            if(position==0){
                fl_layout.setSelected(true);
                tvDay.setText(activity.getResources().getString(R.string.jintian));
            }else{
                fl_layout.setSelected(false);
                tvDay.setText(DateUtils.getWeekOfDate(beanX.getDate()));
            }
            tvRiqi.setText(DateUtils.getMMDD(beanX.getDate()));
            WeatherModel.WeatherBeanX.InfoBeanX infoBean = beanX.getInfo();
            // Uses element 2 of the night and day lists. For example, night "12" and day "20" give
            // "12~20°".
            tvWendufanwei.setText(infoBean.getNight().get(2)+"~"+infoBean.getDay().get(2)+"°");
        }
    }
}
