/*
 * Shows a horizontal row of text tabs built from a list of names, marks one tab as selected, and
 * reports taps through a getClickPosition callback. selectItem replaces the selection state and
 * redraws every row. onBindViewHolder reads that state and styles each tab: bold and dark if
 * selected, plain and light otherwise. The names list is stored as passed, so the caller's later
 * changes appear after the next notify.
 */
package com.belnorex.PixelWeather.wallpaper.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.wallpaper.util.getClickPosition;

import java.util.ArrayList;
import java.util.List;

public class TabWallAdapter extends RecyclerView.Adapter<TabWallAdapter.ViewHolder> {

    private List<String> names = new ArrayList<>();

    private Context context;
    private getClickPosition clickBack;

    /**
     * Maps a position to its selected flag. A position never put reads as false, so a fresh array
     * means no tab is selected.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    /**
     * Integer payload codes that the payload overload of onBindViewHolder switches on.
     */
    public final static int UPDATE_STATE = 101;
    public final static int UPDATE_NAME = 102;

    /**
     * Keeps at most one selected position by replacing the whole array instead of clearing
     * entries. For example, selectItem(2) after selectItem(0) leaves only 2 true. All rows are
     * then rebound so the old tab loses its bold style.
     */
    public void selectItem(int position) {
        sparseBooleanArray = new SparseBooleanArray();
        sparseBooleanArray.put(position, true);
        notifyDataSetChanged();
    }

    public TabWallAdapter(Context context, List<String> names, getClickPosition clickBack) {
        this.context = context;
        this.names = names;
        this.clickBack = clickBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only an Integer first payload is
        // examined, and the full bind is skipped.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.get(0) instanceof Integer) {
                int code = (int) payloads.get(0);
                switch (code) {
                    case UPDATE_STATE:
                        break;
                    case UPDATE_NAME:
                        break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String itemName = names.get(position);
        holder.tv_tab.setText(itemName);
        // The first tab gets an extra left inset of 8 dp; a recycled holder loses it again.
        if (position == 0) {
            holder.rtl_main.setPadding(SizeUtils.dp2px(8), 0, 0, 0);
        } else {
            holder.rtl_main.setPadding(0, 0, 0, 0);
        }
        // The badge shows only for a tab whose text equals this exact string. Every other row
        // hides it, so a recycled holder does not keep it.
        if (itemName.equals("热门")) {
            holder.iv_hot.setVisibility(View.VISIBLE);
        } else {
            holder.iv_hot.setVisibility(View.GONE);
        }
        final boolean isSelect = sparseBooleanArray.get(position);
        if (isSelect) {
            holder.tv_tab.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_tab.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color_333333_100, context.getTheme()));
        } else {
            holder.tv_tab.setTypeface(Typeface.DEFAULT);
            holder.tv_tab.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color_b2b2b2_100, context.getTheme()));
        }
        // Reports the position captured at bind time. The guard only checks that the holder still
        // has a valid adapter position; getAdapterPosition returns -1 when it has none.
        holder.itemView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < names.size()) {
                if (clickBack != null)
                    clickBack.returnPosition(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * ButterKnife.bind fills these fields through TabWallAdapter$ViewHolder_ViewBinding when the
     * holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tab)
        TextView tv_tab;
        @BindView(R.id.iv_hot)
        ImageView iv_hot;
        @BindView(R.id.rtl_main)
        RelativeLayout rtl_main;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
