/*
 * Fills the three view fields of one tab-list row holder from its item view, and nulls them again
 * on unbind.
 */
package com.belnorex.PixelWeather.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class TabWallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TabWallAdapter.ViewHolder target;

  /**
   * Every lookup is required, so an item layout that lacks tv_tab, iv_hot or rtl_main, or has one
   * with another type, throws here.
   */
  public TabWallAdapter$ViewHolder_ViewBinding(TabWallAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    target.rtl_main = Utils.findRequiredViewAsType(source, R.id.rtl_main, "field 'rtl_main'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TabWallAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab = null;
    target.iv_hot = null;
    target.rtl_main = null;
  }
}
