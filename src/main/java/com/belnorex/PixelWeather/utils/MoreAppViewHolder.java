package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

/**
 * Banner page of the more-apps strip in settings: the picture at the URL; a tap opens the
 * more-apps page, as the strip's own row does.
 */
public class MoreAppViewHolder implements BannerViewHolder<String> {
    @Override
    public View createView(Context context, int position, String data) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(data).into(imageView);
        imageView.setOnClickListener(v -> {
            if (context instanceof BFYBaseActivity) {
                BFYMethod.openUrl((BFYBaseActivity) context, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp);
            }
        });
        return imageView;
    }
}
