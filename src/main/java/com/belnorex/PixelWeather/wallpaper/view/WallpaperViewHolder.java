/*
 * Shows each WallData as a banner page with its image and a VIP badge, and handles taps on it. A
 * tap saves the picture name to preferences, and a locked VIP picture first goes through a
 * free-use dialog. Then clickInto raises the click count that savePopularData sorts by and opens
 * WallPaperActivity, which gets the picture URL through preferences.
 */
package com.belnorex.PixelWeather.wallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.utils.CommonUtil;
import com.belnorex.PixelWeather.utils.DialogUtil2;
import com.belnorex.PixelWeather.wallpaper.WallPaperActivity;
import com.belnorex.PixelWeather.wallpaper.bean.WallClickData;
import com.belnorex.PixelWeather.wallpaper.bean.WallData;
import com.belnorex.PixelWeather.wallpaper.util.AdUtils;

import java.util.List;

import org.litepal.LitePal;

public class WallpaperViewHolder implements BannerViewHolder<WallData> {
    private long currentTime = 0 ;
    @Override
    public View createView(Context context, int position, WallData data) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wall_paper_holder, null);
        ImageView proItemIv = view.findViewById(R.id.iv_pro_item);
        ImageView vipIv = view.findViewById(R.id.iv_vip);
        Glide.with(context).load(data.getUrl()).into(proItemIv);
        // The badge shows only for VIP pictures that AdUtils.isImageVIP does not report. INVISIBLE
        // keeps the badge's space in the layout.
        if (data.isVip() && !AdUtils.isImageVIP(data)) {
            vipIv.setVisibility(View.VISIBLE);
        } else {
            vipIv.setVisibility(View.INVISIBLE);
        }
        proItemIv.setOnClickListener(v -> onPictureClick(context, data));
        return view;
    }

    /**
     * A tap on a picture, in the banner or in a class grid (WallpaperItemFragment).
     */
    public static void onPictureClick(Context context, WallData data) {
        PreferenceUtil.put("wallPaperClickName", data.getName());
        // For a locked picture the rest of the work runs only inside the dialog callback, not
        // straight after the dialog opens.
        if (data.isVip() && !AdUtils.isImageVIP(data)) {
            DialogUtil2.setFreeUseDialog2((BaseActivity) context, CommonUtil.getLocalVideoJson("945935846"), () -> {
                List<WallData> datas = (LitePal.where("name = ?", data.getName()).find(WallData.class));
                // Every row with this name is stamped, so its 热门 copy and its own class row change
                // together.
                for (WallData d : datas) {
                    d.setTime(System.currentTimeMillis());
                    d.save();
                }
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.postEventBus(7);
                baseActivity.postEventBus(8);
                clickInto(context, data);
            });
        } else {
            clickInto(context, data);
        }
    }

    /**
     * The count rises only when exactly one click record exists, so a picture that savePopularData
     * never saw is not counted. The URL is put in preferences before the start, since the Intent
     * carries no extras.
     */
    private static void clickInto(Context context, WallData data) {
        List<WallClickData> clickData = LitePal.where("name = ?", data.getName()).find(WallClickData.class);
        if (clickData.size() == 1) {
            clickData.get(0).setClickTimes(clickData.get(0).getClickTimes() + 1);
            clickData.get(0).save();
        }
        PreferenceUtil.put("wallPaperUrl", data.getUrl());
        context.startActivity(new Intent(context, WallPaperActivity.class));
    }
}
