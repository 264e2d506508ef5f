/*
 * Looks up the six views of WallpaperFragment in the inflated layout, checking each exists and has
 * the declared type, and assigns them to its fields; unbind clears them and refuses to run twice.
 * No click listeners are bound here, since ic_back and the tabs are wired in code.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.belnorex.PixelWeather.R;

public class WallpaperFragment_ViewBinding implements Unbinder {
  private WallpaperFragment target;

  public WallpaperFragment_ViewBinding(WallpaperFragment target, View source) {
    this.target = target;

    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.recyclerview_tab = Utils.findRequiredViewAsType(source, R.id.recyclerview_tab, "field 'recyclerview_tab'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding the destroyed view tree;
    // WallpaperFragment's null checks on recyclerview_tab and tv_load rely on it.
    target.cl_top = null;
    target.recyclerview_tab = null;
    target.viewPager = null;
    target.tv_load = null;
    target.banner = null;
    target.ic_back = null;
  }
}
