/*
 * Wires AirShardActivity's card to its layout: the constructor looks up each view by ID under a
 * root view, stores it in the activity's fields, and hooks the back, save and share views to the
 * activity's onViewClicked through debouncing listeners. A lookup throws at once when a view is
 * absent or has the wrong type, so the layout and the fields must stay in step. unbind reverses
 * this work and may run only once; afterwards the activity's view fields are null.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.CircleProgress;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewMedium;

/**
 * Binds the air share card's views and its save, share and back clicks.
 */
public class AirShardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which uses null here to detect a second
   * call.
   */
  private AirShardActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners, which hold a
   * reference to the activity.
   */
  private View tvShardView;
  private View tvSaveView;
  private View backView;

  /**
   * Binds against the window's decor view, so a view anywhere in the activity's content can be
   * found.
   */
  public AirShardActivity_ViewBinding(AirShardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AirShardActivity_ViewBinding(final AirShardActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception that is thrown when the ID is absent
    // under source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks the type separately, so a view of another class fails with a message naming
    // the field instead of a bare ClassCastException.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives before the reset posted by the previous
    // click has run, so a quick double tap calls onViewClicked once. All three clickable views
    // call the same onViewClicked and pass the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields are found and cast in one call, with no listener.
    target.tvCityname = Utils.findRequiredViewAsType(source, R.id.tv_cityname, "field 'tvCityname'", TextView.class);
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", MyTextViewMedium.class);
    target.tvPm251 = Utils.findRequiredViewAsType(source, R.id.tv_pm251, "field 'tvPm251'", TextView.class);
    target.tvPm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tvPm10'", MyTextViewMedium.class);
    target.tvPm101 = Utils.findRequiredViewAsType(source, R.id.tv_pm101, "field 'tvPm101'", TextView.class);
    target.tvNo2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tvNo2'", MyTextViewMedium.class);
    target.tvNo21 = Utils.findRequiredViewAsType(source, R.id.tv_no21, "field 'tvNo21'", TextView.class);
    target.tvSo2 = Utils.findRequiredViewAsType(source, R.id.tv_so2, "field 'tvSo2'", MyTextViewMedium.class);
    target.tvSo21 = Utils.findRequiredViewAsType(source, R.id.tv_so21, "field 'tvSo21'", TextView.class);
    target.tvO3 = Utils.findRequiredViewAsType(source, R.id.tv_o3, "field 'tvO3'", MyTextViewMedium.class);
    target.tvO31 = Utils.findRequiredViewAsType(source, R.id.tv_o31, "field 'tvO31'", TextView.class);
    target.tvCo = Utils.findRequiredViewAsType(source, R.id.tv_co, "field 'tvCo'", MyTextViewMedium.class);
    target.tvCo1 = Utils.findRequiredViewAsType(source, R.id.tv_co1, "field 'tvCo1'", TextView.class);
    // progressBar must be a CircleProgress in the layout, and tvPm25, tvPm10, tvNo2, tvSo2, tvO3,
    // tvCo and tvZhishu must be MyTextViewMedium; a plain TextView there fails the cast.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgress.class);
    target.tvZhishu = Utils.findRequiredViewAsType(source, R.id.tv_zhishu, "field 'tvZhishu'", MyTextViewMedium.class);
    target.tvMiaosu = Utils.findRequiredViewAsType(source, R.id.tv_miaosu, "field 'tvMiaosu'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shard, "field 'tvShard' and method 'onViewClicked'");
    target.tvShard = Utils.castView(view, R.id.tv_shard, "field 'tvShard'", TextView.class);
    tvShardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout1, "field 'llLayout1'", LinearLayout.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    // llLayout is bound as a ScrollView, so the layout element with this ID must be one.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", ScrollView.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
  }

  @Override
  public void unbind() {
    AirShardActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvCityname = null;
    target.tvFabu = null;
    target.title = null;
    target.tvPm25 = null;
    target.tvPm251 = null;
    target.tvPm10 = null;
    target.tvPm101 = null;
    target.tvNo2 = null;
    target.tvNo21 = null;
    target.tvSo2 = null;
    target.tvSo21 = null;
    target.tvO3 = null;
    target.tvO31 = null;
    target.tvCo = null;
    target.tvCo1 = null;
    target.progressBar = null;
    target.tvZhishu = null;
    target.tvMiaosu = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.edit = null;
    target.tvSave = null;
    target.tvShard = null;
    target.llLayout1 = null;
    target.flTitle = null;
    target.llLayout = null;
    target.enter = null;

    // Removing the listeners breaks the link from the views back to the activity, and the saved
    // view references are then dropped too.
    tvShardView.setOnClickListener(null);
    tvShardView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
