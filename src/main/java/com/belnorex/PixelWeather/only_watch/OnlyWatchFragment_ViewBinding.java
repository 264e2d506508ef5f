/*
 * Binds OnlyWatchFragment's fields and click handlers from a supplied root view, in ButterKnife's
 * generated style. Eight fields are assigned, and seven views get a debouncing listener that
 * forwards to onViewClicked; tv_base and tv_connect are click-only and have no field. Each clicked
 * view is kept here so that unbind can strip its listener after clearing the fragment's fields.
 * Unlike the activity binding there is no one-argument constructor, so the caller must pass the
 * inflated root.
 */
package com.belnorex.PixelWeather.only_watch;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class OnlyWatchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are live.
   */
  private OnlyWatchFragment target;

  private View ivBackView;

  private View clFunctionOneView;

  private View clFunctionTwoView;

  private View clFunctionThreeView;

  private View clFunctionFourView;

  private View tvBaseView;

  private View tvConnectView;

  public OnlyWatchFragment_ViewBinding(final OnlyWatchFragment target, View source) {
    this.target = target;

    View view;
    // Plain fields are fetched with findRequiredViewAsType, which throws if the id is missing or
    // the view is not of the requested class.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.cl_top_two = Utils.findRequiredViewAsType(source, R.id.cl_top_two, "field 'cl_top_two'", ConstraintLayout.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ConstraintLayout.class);
    // A view that is both a field and a click target is looked up once and then cast for the
    // field, so the listener and the field refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The listener captures target, so it keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_one, "field 'cl_function_one' and method 'onViewClicked'");
    target.cl_function_one = Utils.castView(view, R.id.cl_function_one, "field 'cl_function_one'", ConstraintLayout.class);
    clFunctionOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_two, "field 'cl_function_two' and method 'onViewClicked'");
    target.cl_function_two = Utils.castView(view, R.id.cl_function_two, "field 'cl_function_two'", ConstraintLayout.class);
    clFunctionTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_three, "field 'cl_function_three' and method 'onViewClicked'");
    target.cl_function_three = Utils.castView(view, R.id.cl_function_three, "field 'cl_function_three'", ConstraintLayout.class);
    clFunctionThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_four, "field 'cl_function_four' and method 'onViewClicked'");
    target.cl_function_four = Utils.castView(view, R.id.cl_function_four, "field 'cl_function_four'", ConstraintLayout.class);
    clFunctionFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_base and tv_connect exist only as click targets; the lookup still throws if either id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.tv_base, "method 'onViewClicked'");
    tvBaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlyWatchFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views that are discarded along with
    // the layout.
    target.iv_screen = null;
    target.cl_top_two = null;
    target.cl_top = null;
    target.iv_back = null;
    target.cl_function_one = null;
    target.cl_function_two = null;
    target.cl_function_three = null;
    target.cl_function_four = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    clFunctionOneView.setOnClickListener(null);
    clFunctionOneView = null;
    clFunctionTwoView.setOnClickListener(null);
    clFunctionTwoView = null;
    clFunctionThreeView.setOnClickListener(null);
    clFunctionThreeView = null;
    clFunctionFourView.setOnClickListener(null);
    clFunctionFourView = null;
    tvBaseView.setOnClickListener(null);
    tvBaseView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
