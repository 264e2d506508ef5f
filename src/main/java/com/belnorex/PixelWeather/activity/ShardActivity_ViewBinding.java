/*
 * Wires ShardActivity's @BindView fields: the constructor looks up each required view by id in the
 * source view and stores it in the matching field, and unbind clears the fields again.
 * Utils.findRequiredViewAsType throws when a view is missing or has a different type.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewINFO56_0;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewZpix;

public class ShardActivity_ViewBinding implements Unbinder {
  private ShardActivity target;

  public ShardActivity_ViewBinding(ShardActivity target) {
    // With no source given, the lookup runs in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShardActivity_ViewBinding(ShardActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", MyTextViewZpix.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", MyTextViewINFO56_0.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", MyTextViewZpix.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", MyTextViewINFO56_0.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvFamwei = Utils.findRequiredViewAsType(source, R.id.tv_famwei, "field 'tvFamwei'", MyTextViewINFO56_0.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    target.shard_view = Utils.findRequiredViewAsType(source, R.id.shard_view, "field 'shard_view'", TextView.class);
  }

  @Override
  public void unbind() {
    ShardActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvCity = null;
    target.tvWendu = null;
    target.tvInfo = null;
    target.tvData = null;
    target.ivImg = null;
    target.tvFamwei = null;
    target.fl_layout = null;
    target.shard_view = null;
  }
}
