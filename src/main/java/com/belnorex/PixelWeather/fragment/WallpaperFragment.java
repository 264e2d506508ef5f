/*
 * Builds the wallpaper screen: a horizontal tab strip and a ViewPager with one
 * WallpaperItemFragment per tag in WallDataUtils.WALL_PAPER_TAG, plus a banner fed from a remotely
 * configured list. finishCreateView must create the tab list and page fragments, then the tab
 * adapter, then the pager, because each step reads state the previous one sets. Tab taps and page
 * swipes keep the strip and pager on the same index, and banner entries take positive times from
 * matching LitePal rows. An event bus message updates the clicked banner entry's time and rebuilds
 * the banner; the first page starts loading after a one-second delay.
 */
package com.belnorex.PixelWeather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.ms.banner.Banner;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.utils.MessageEvent;
import com.belnorex.PixelWeather.wallpaper.adapter.TabWallAdapter;
import com.belnorex.PixelWeather.wallpaper.bean.WallData;
import com.belnorex.PixelWeather.wallpaper.bean.WallTimeData;
import com.belnorex.PixelWeather.wallpaper.fragment.WallpaperItemFragment;
import com.belnorex.PixelWeather.wallpaper.util.CenterLayoutManager;
import com.belnorex.PixelWeather.wallpaper.util.MyScaleTransformer;
import com.belnorex.PixelWeather.wallpaper.util.WallDataUtils;
import com.belnorex.PixelWeather.wallpaper.view.WallpaperViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WallpaperFragment extends BaseFragment {

    @BindView(R.id.cl_top)
    ImageView cl_top;
    @BindView(R.id.recyclerview_tab)
    RecyclerView recyclerview_tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_load)
    TextView tv_load;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ic_back)
    ImageView ic_back;

    /**
     * Banner entries shown and updated by the event handler; replaced in finishCreateView by the
     * parsed remote list.
     */
    private List<WallData> datas = new ArrayList<>();
    private List<String> tabList = new ArrayList<>();
    /**
     * Page fragments indexed like tabList; MyAdapter serves them directly, so both lists must stay
     * the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private CenterLayoutManager centerLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Order matters: RecyclerviewInit needs tabList and creates tabAdapter, and fragmentInit
        // calls tabAdapter.selectItem.
        tabInit();
        RecyclerviewInit();
        fragmentInit();
        datas = WallDataUtils.bannerJson(BFYConfig.getOtherParamsForKey("bannerCLasser", ""));
        // Carry over the last-viewed time stored locally for each banner entry
        for (WallData entry : datas) {
            // Looks up a stored row with the same name; only a positive stored time overwrites the
            // entry's time, so rows with time 0 leave the parsed value.
            List<WallData> data = LitePal.where("name =?", entry.getName()).find(WallData.class);
            if (data.size() > 0) {
                if (data.get(0).getTime() > 0) {
                    entry.setTime(data.get(0).getTime());
                }
            }
        }
        WallpaperViewHolder viewHolder = new WallpaperViewHolder();
        // Offscreen pages are capped at 3: for 5 entries the limit is 3, for 2 entries it is 2.
        int page = datas.size();
        if (datas.size() > 3) {
            page = 3;
        }
        banner.setPages(datas, viewHolder).setOffscreenPageLimit(page).setBannerStyle(0)
                .setBannerAnimation(MyScaleTransformer.class)
                .setCurrentPage(0)
                .start();


        // Loads the first tab after one second; the isAdded check skips it if the fragment was
        // detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                ((WallpaperItemFragment) fragments.get(0)).startLoad();
            }
        }, 1000L);

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) requireContext()).finish();
            }
        });

        // Message 8 stamps the current time on each entry whose name equals the stored
        // wallPaperClickName, then rebuilds the banner from position 0 with every entry kept
        // offscreen.
        createEventBus((MessageEvent event) -> {
            if (!isAdded()) return;
            if (event.getMessage() == 8) {
                String wallPaperName = PreferenceUtil.getString("wallPaperClickName", "");
                for (WallData entry : datas) {
                    if (entry.getName().equals(wallPaperName)) {
                        entry.setTime(System.currentTimeMillis());
                    }
                }
                banner.setPages(datas, viewHolder).setOffscreenPageLimit(datas.size()).setBannerStyle(0)
                        .setBannerAnimation(MyScaleTransformer.class)
                        .setCurrentPage(0)
                        .start();
            }
        });
    }

    private void initData() {
        LitePal.deleteAll(WallTimeData.class);
        List<WallData> datas = LitePal.where("classes !=?", "热门").find(WallData.class);
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getTime() > 0) {
                WallTimeData data = new WallTimeData();
                data.setName(datas.get(i).getName());
                data.setTime(datas.get(i).getTime());
                data.save();
            }
        }
        LitePal.deleteAll(WallData.class);
        String womenClasses = BFYConfig.getOtherParamsForKey("womenClasses", "");
        String tikTokClasses = BFYConfig.getOtherParamsForKey("tikTokClasses", "");
        String moodWallpaperClasses = BFYConfig.getOtherParamsForKey("moodWallpaperClasses", "");
        String drawClasses = BFYConfig.getOtherParamsForKey("drawClasses", "");

        WallDataUtils.initBackstageData(womenClasses);
        WallDataUtils.initBackstageData(tikTokClasses);
        WallDataUtils.initBackstageData(moodWallpaperClasses);
        WallDataUtils.initBackstageData(drawClasses);
        List<WallTimeData> timeDatas = LitePal.findAll(WallTimeData.class);
        for (int i = 0; i < timeDatas.size(); i++) {
            List<WallData> matches = LitePal.where("name = ?", timeDatas.get(i).getName()).find(WallData.class);
            if (matches.size() == 1) {
                matches.get(0).setTime(timeDatas.get(i).getTime());
                matches.get(0).save();
            }
        }
        String[] popularWhere = new String[]{"classes=?", "热门"};
        LitePal.deleteAll(WallData.class, popularWhere);
        WallDataUtils.savePopularData();
        PreferenceUtil.put("isWallInit", true);
        if (!isAdded()) return;
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((WallpaperItemFragment) fragments.get(0)).startLoad();
            }
        });

    }

    private void tabInit() {
        tabList = new ArrayList<>();
        // Each tag gives a tab title and a page fragment whose name argument is that tag.
        for (int i = 0; i < WallDataUtils.WALL_PAPER_TAG.length; i++) {
            tabList.add(WallDataUtils.WALL_PAPER_TAG[i]);
            WallpaperItemFragment wallpaperFragmen = new WallpaperItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", WallDataUtils.WALL_PAPER_TAG[i]);
            wallpaperFragmen.setArguments(bundle);
            fragments.add(wallpaperFragmen);
        }
        Log.e("safas1f3", fragments.size() + " w ");
    }

    private void RecyclerviewInit() {
        if (!isAdded()) return;
        // CenterLayoutManager is kept in a field because both the tab click callback and
        // onPageSelected scroll the strip with it.
        centerLayoutManager = new CenterLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview_tab.setLayoutManager(centerLayoutManager);

        // Tapping a tab moves the pager, which also fires onPageSelected below, so the strip is
        // scrolled and refreshed by both paths.
        tabAdapter = new TabWallAdapter(requireActivity(), tabList, position -> {
            viewPager.setCurrentItem(position);
            centerLayoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
            tabAdapter.notifyItemChanged(position, 101);
        });
        recyclerview_tab.setAdapter(tabAdapter);
    }

    private TabWallAdapter tabAdapter;

    private void fragmentInit() {
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(0);
        // The limit equals the page count, so every tag page stays alive once created.
        viewPager.setOffscreenPageLimit(WallDataUtils.WALL_PAPER_TAG.length);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Returns early once views are unbound, when recyclerview_tab is null.
                if (recyclerview_tab == null) return;
                tv_load.setVisibility(View.INVISIBLE);
                // selectItem marks the new tab before notifyItemChanged redraws it.
                tabAdapter.selectItem(position);
                centerLayoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
                tabAdapter.notifyItemChanged(position, 101);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Marks tab 0 to match the pager's initial item; tabAdapter must already exist, so
        // RecyclerviewInit has to run first.
        tabAdapter.selectItem(0);
    }

    /**
     * Inner class so getItem can read the enclosing fragments list; pages come from that list
     * rather than being created on demand.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Public entry point for hiding the loading text; the null check covers calls after unbind has
     * cleared tv_load.
     */
    public void hideLoad() {
        if (tv_load != null)
            tv_load.setVisibility(View.INVISIBLE);
    }
}
