package com.belnorex.PixelWeather.wallpaper.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.WallActivity;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.utils.MessageEvent;
import com.belnorex.PixelWeather.wallpaper.adapter.WallImageAdapter;
import com.belnorex.PixelWeather.wallpaper.bean.WallData;
import com.belnorex.PixelWeather.wallpaper.view.WallpaperViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * One wallpaper class of the pager: a two-column grid of the WallData rows whose classes equals the
 * "name" argument. A tap works as a banner tap (WallpaperViewHolder.onPictureClick).
 */
public class WallpaperItemFragment extends BaseFragment {

    RecyclerView recyclerview;

    private List<WallData> datas = new ArrayList<>();
    private WallImageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_item;
    }

    @Override
    public void finishCreateView(Bundle state) {
        recyclerview = rootView.findViewById(R.id.recyclerview);
        int width = requireActivity().getWindowManager().getDefaultDisplay().getWidth();
        adapter = new WallImageAdapter(datas, requireContext(), position -> WallpaperViewHolder.onPictureClick(requireActivity(), datas.get(position)), width);
        recyclerview.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerview.setAdapter(adapter);
        // WallpaperFragment calls startLoad only on its first page, so every page loads itself
        // once its view exists.
        startLoad();

        // Event 7 follows a picture unlocked by its reward: reload, so its VIP badge goes.
        createEventBus((MessageEvent event) -> {
            if (!isAdded()) return;
            if (event.getMessage() == 7) {
                startLoad();
            }
        });
    }

    /**
     * Reads this class's rows from the database and hides the wallpaper screen's loading label.
     * Before the view exists it does nothing; finishCreateView loads then.
     */
    public void startLoad() {
        if (adapter == null) return;
        datas = LitePal.where("classes = ?", getArguments().getString("name")).find(WallData.class);
        adapter.setMbDataList(datas);
        if (requireActivity() instanceof WallActivity) {
            ((WallActivity) requireActivity()).hideWallLoad();
        }
    }
}
