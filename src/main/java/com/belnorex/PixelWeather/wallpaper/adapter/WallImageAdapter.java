/*
 * Shows wallpaper thumbnails from a list of WallData, loading each URL into its row with Glide and
 * reporting taps through a getClickPosition callback. A VIP badge appears on a row when the data's
 * isVip() is true and AdUtils.isImageVIP(data) is false. setMbDataList swaps in a new list and
 * redraws every row. A tap passes the holder's current adapter position, not the position at bind
 * time.
 */
package com.belnorex.PixelWeather.wallpaper.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.wallpaper.bean.WallData;
import com.belnorex.PixelWeather.wallpaper.util.AdUtils;
import com.belnorex.PixelWeather.wallpaper.util.getClickPosition;

import java.util.ArrayList;
import java.util.List;

public class WallImageAdapter extends RecyclerView.Adapter<WallImageAdapter.ViewHolder> {

    private List<WallData> mbDataList = new ArrayList<>();
    private List<AnimationDrawable> animalList = new ArrayList<>();
    private List<AnimationDrawable> animalListFore = new ArrayList<>();
    private Context context;
    private getClickPosition clickBack;

    private int peopleNumber = 0;
    private int viewMaxWidth;

    public WallImageAdapter(List<WallData> mbDataList, Context context, getClickPosition clickBack, int width) {
        this.mbDataList = mbDataList;
        this.context = context;
        this.clickBack = clickBack;
        // Half of the given width after 56 dp is taken off. For example, width 1080 px at 3x
        // density gives (1080 - 168) / 2 = 456 px.
        viewMaxWidth = (width - SizeUtils.dp2px(56)) / 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wall_image, parent, false));
    }

    /**
     * Stores the new list reference without copying it and rebinds all rows; getItemCount then
     * follows the new list's size.
     */
    public void setMbDataList(List<WallData> mbDataList) {
        this.mbDataList = mbDataList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        // Only a payload-free bind reaches the full bind. A non-empty payload leaves the row
        // unchanged.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each row gets 8 dp on both sides and 16 dp below, whichever branch runs.
        if (position % 2 == 0) {
            holder.rtl_main.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), SizeUtils.dp2px(16));
        } else {
            holder.rtl_main.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), SizeUtils.dp2px(16));
        }

        WallData data = mbDataList.get(position);

        // The badge is hidden in every other case, so a recycled holder does not keep a badge from
        // its previous item.
        if(data.isVip() && !AdUtils.isImageVIP(data))   holder.iv_vip.setVisibility(View.VISIBLE);
        else holder.iv_vip.setVisibility(View.GONE);

        // getUrl() must not return null, because equals is called on it. An empty URL starts no
        // load and clears the picture a recycled holder still shows.
        if (!data.getUrl().equals("")) {
            // Glide decodes at 225 x 400 pixels instead of the view's measured size, which bounds
            // memory per thumbnail.
            RequestOptions requestOptions = new RequestOptions()
                    .override(225, 400);
            Glide.with(context)
                    .load(data.getUrl()).apply(requestOptions)
                    .into(holder.iv_image);
        } else {
            Glide.with(context).clear(holder.iv_image);
        }

        holder.itemView.setOnClickListener(v -> {
            // BaseActivity.isFastClick drops repeated taps before any position check.
            if(BaseActivity.isFastClick())   return;
            // getAdapterPosition is -1 for a holder that has no valid item, and the lower bound
            // rejects that case.
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < mbDataList.size()) {
                if (clickBack != null)
                    clickBack.returnPosition(holder.getAdapterPosition());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mbDataList.size();
    }

    /**
     * ButterKnife.bind fills these fields through WallImageAdapter$ViewHolder_ViewBinding when the
     * holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.iv_vip)
        ImageView iv_vip;
        @BindView(R.id.rtl_main)
        RelativeLayout rtl_main;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
