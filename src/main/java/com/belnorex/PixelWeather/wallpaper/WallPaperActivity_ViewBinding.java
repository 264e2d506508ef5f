/*
 * Binds the wallpaper screen's views to fields of a WallPaperActivity and sends clicks on five
 * views to its onViewClicked, following ButterKnife's Unbinder contract. The constructor looks up
 * each view by id and assigns the typed ones to the activity's fields. It keeps the clickable ones
 * in its own fields so that unbind can later detach their listeners. unbind may run only once; it
 * clears the activity's fields and all five listeners in one pass.
 */
package com.belnorex.PixelWeather.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class WallPaperActivity_ViewBinding implements Unbinder {
  private WallPaperActivity target;

  /**
   * These five view fields exist only so unbind can remove each click listener. Each is set once,
   * in the constructor.
   */
  private View tvSetWallpaperView;

  private View tvSaveView;

  private View ivBackView;

  private View ivCancelView;

  private View ivSetWallpaperView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the required lookups below throw.
   */
  public WallPaperActivity_ViewBinding(WallPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallPaperActivity_ViewBinding(final WallPaperActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so binding
    // stops at the first view the layout lacks.
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.cl_bottom2 = Utils.findRequiredViewAsType(source, R.id.cl_bottom2, "field 'cl_bottom2'", ConstraintLayout.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_set_wallpaper, "field 'tv_set_wallpaper' and method 'onViewClicked'");
    target.tv_set_wallpaper = Utils.castView(view, R.id.tv_set_wallpaper, "field 'tv_set_wallpaper'", TextView.class);
    tvSetWallpaperView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes right after a handled one,
    // so rapid taps reach onViewClicked once. The clicked view is passed on, so the activity can
    // tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_back, iv_cancel and iv_set_wallpaper get no field on the activity; only their listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_wallpaper, "method 'onViewClicked'");
    ivSetWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WallPaperActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_top = null;
    target.iv_picture = null;
    target.cl_bottom2 = null;
    target.cl_bottom = null;
    target.tv_set_wallpaper = null;
    target.tv_save = null;

    // Removing each listener releases the anonymous listener's captured reference to the activity.
    tvSetWallpaperView.setOnClickListener(null);
    tvSetWallpaperView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivSetWallpaperView.setOnClickListener(null);
    ivSetWallpaperView = null;
  }
}
