/*
 * Wires SaveActivity to its layout: the constructor looks up eight views by id and stores them in
 * the activity's fields, then attaches a debounced click listener to five clickable views, each
 * forwarding the clicked view to SaveActivity.onViewClicked. References to those five views are
 * kept so unbind can detach the listeners and null every field. Calling unbind a second time
 * throws, because target is cleared on the first call.
 */
package com.belnorex.PixelWeather.wallpaper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class SaveActivity_ViewBinding implements Unbinder {
  private SaveActivity target;

  private View backView;
  private View saveView;
  private View weixinShareView;
  private View weixinFriendShareView;
  private View moreShareView;

  public SaveActivity_ViewBinding(SaveActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id, so
    // the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SaveActivity_ViewBinding(final SaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent from the layout or the view is not of the
    // requested class, so a layout change that drops one of these ids fails here at bind time
    // rather than later at first use.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.iv_people = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'iv_people'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_foreground = Utils.findRequiredViewAsType(source, R.id.iv_foreground, "field 'iv_foreground'", ImageView.class);
    target.flt_native = Utils.findRequiredViewAsType(source, R.id.flt_native, "field 'flt_native'", FrameLayout.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description string only appears in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed its
    // pending work, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_share, "method 'onViewClicked'");
    weixinShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_friend_share, "method 'onViewClicked'");
    weixinFriendShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_share, "method 'onViewClicked'");
    moreShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is cached locally and the field nulled before clearing, so the null check catches a
    // repeated unbind.
    SaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_photo = null;
    target.iv_people = null;
    target.iv_bg = null;
    target.iv_foreground = null;
    target.flt_native = null;
    target.tv_save = null;
    target.tv_title = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    weixinShareView.setOnClickListener(null);
    weixinShareView = null;
    weixinFriendShareView.setOnClickListener(null);
    weixinFriendShareView = null;
    moreShareView.setOnClickListener(null);
    moreShareView = null;
  }
}
