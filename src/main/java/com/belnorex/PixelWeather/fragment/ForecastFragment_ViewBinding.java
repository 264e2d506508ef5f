/*
 * Connects the forecast tab's layout to ForecastFragment's fields by looking each view up under
 * the given root and casting it, and routes back and share taps to the fragment's onViewClicked. A
 * missing view or one of the wrong type makes construction fail at once. unbind undoes all of this
 * and may be called only once; a second call throws.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

/**
 * Binds the forecast tab's views and its back and share clicks.
 */
public class ForecastFragment_ViewBinding implements Unbinder {
  private ForecastFragment target;

  private View backView;
  private View shardView;

  /**
   * Takes the fragment's root view as source; unlike the activity binding there is no window to
   * default to.
   */
  public ForecastFragment_ViewBinding(final ForecastFragment target, View source) {
    this.target = target;

    View view;
    target.tv_bar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tv_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that comes before the previous click's posted reset
    // has run, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", FrameLayout.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", HorizontalScrollView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.llAddTab = Utils.findRequiredViewAsType(source, R.id.ll_add_tab, "field 'llAddTab'", LinearLayout.class);
    // The share view has no field, only the click handler, so it is found but never cast and is
    // reachable afterwards only through shardView.
    view = Utils.findRequiredView(source, R.id.shard, "method 'onViewClicked'");
    shardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForecastFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bar = null;
    target.back = null;
    target.title = null;
    target.fl_title = null;
    target.iv_point = null;
    target.iv_new_update = null;
    target.vpPager = null;
    target.scroll = null;
    target.llLayout = null;
    target.llAddTab = null;

    // Detaching the listeners removes the views' hidden references to the fragment held by the
    // anonymous classes.
    backView.setOnClickListener(null);
    backView = null;
    shardView.setOnClickListener(null);
    shardView = null;
  }
}
