/*
 * Stand-in for the ms Banner view: a FrameLayout holding an androidx ViewPager with one page per
 * item, built by the holder, that start() turns on every few seconds. No indicator is drawn.
 */
package com.ms.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * setPages builds every page view up front and gives the pager that fixed list, while the nextPage
 * runnable posts itself again on the main looper to move one page at a time. Call start() after
 * setPages, because start() checks the page count that setPages stored.
 */
public class Banner extends FrameLayout {
    private static final long PAGE_TIME = 3000;

    private final ViewPager viewPager;
    private List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            handler.postDelayed(this, PAGE_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("unchecked")
    public Banner setPages(List<?> datas, BannerViewHolder holder) {
        handler.removeCallbacks(nextPage);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            views.add(holder.createView(getContext(), i, datas.get(i)));
        }
        pages = views;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = views.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * The indicator style; no indicator is drawn.
     */
    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(transformer.getName() + " cannot be made", e);
        }
        return this;
    }

    public Banner setCurrentPage(int page) {
        viewPager.setCurrentItem(page, false);
        return this;
    }

    /**
     * Turns to the next page every few seconds, back to the first after the last, while the
     * banner has more than one page; it stops when the banner leaves the window.
     */
    public Banner start() {
        handler.removeCallbacks(nextPage);
        if (pages.size() > 1) {
            handler.postDelayed(nextPage, PAGE_TIME);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(nextPage);
    }
}
