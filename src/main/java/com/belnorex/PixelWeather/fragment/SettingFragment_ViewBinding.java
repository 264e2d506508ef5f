/*
 * Connects SettingFragment to its inflated layout: the constructor looks up each required view,
 * stores the typed ones in the fragment's fields and attaches a click listener to the seven
 * clickable views that forwards to onViewClicked, and unbind reverses all of it. Views that only
 * have a click handler, such as feedback and score, are kept in private fields here solely so
 * unbind can detach their listeners. The constructor must run after the layout is inflated, and
 * unbind may run only once.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewINFO56_0;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SettingFragment target;

  private View rlyMoreAppView;

  private View feedbackView;

  private View ivCloseView;

  private View scoreView;

  private View ivSetBackView;

  private View invitedView;

  private View updateView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description, so renaming a layout id
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
    // castView checks that the found view is a ConstraintLayout, failing with the field
    // description if the layout declares another type.
    target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", ConstraintLayout.class);
    rlyMoreAppView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick; the
    // fragment's own one-second check in onViewClicked is applied on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    target.ll_specification_top = Utils.findRequiredViewAsType(source, R.id.ll_specification_top, "field 'll_specification_top'", LinearLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", MyTextViewINFO56_0.class);
    view = Utils.findRequiredView(source, R.id.iv_set_back, "field 'iv_set_back' and method 'onViewClicked'");
    target.iv_set_back = Utils.castView(view, R.id.iv_set_back, "field 'iv_set_back'", ImageView.class);
    ivSetBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    // Only the listener is needed for this view, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score, "method 'onViewClicked'");
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invited, "method 'onViewClicked'");
    invitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Guards against double unbinding; target is cleared first so the bindings count as released
    // even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // instance lives on.
    target.rly_moreapp = null;
    target.banner_more = null;
    target.ll_specification_top = null;
    target.tv_version = null;
    target.iv_set_back = null;
    target.iv_point = null;
    target.iv_close = null;
    target.iv_ad = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    rlyMoreAppView.setOnClickListener(null);
    rlyMoreAppView = null;
    ivSetBackView.setOnClickListener(null);
    ivSetBackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    invitedView.setOnClickListener(null);
    invitedView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
