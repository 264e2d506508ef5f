/*
 * Fills the three view fields of one wallpaper-grid holder from its item view, and nulls them
 * again on unbind.
 */
package com.belnorex.PixelWeather.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class WallImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WallImageAdapter.ViewHolder target;

  public WallImageAdapter$ViewHolder_ViewBinding(WallImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id, or a view of another class, throws while
    // the holder is being built.
    target.rtl_main = Utils.findRequiredViewAsType(source, R.id.rtl_main, "field 'rtl_main'", RelativeLayout.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallImageAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtl_main = null;
    target.iv_vip = null;
    target.iv_image = null;
  }
}
