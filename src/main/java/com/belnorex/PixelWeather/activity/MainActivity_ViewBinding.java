/*
 * Wires MainActivity's annotated views: it looks up the three radio buttons and the rhythm layout
 * by id and routes clicks on the beats, rhythm and setting layouts to onViewClicked. It keeps the
 * clicked views so unbind can detach their listeners and clear the activity's fields.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rlMainRhythmView;
  private View rlMainBeatsView;
  private View rlMainSettingView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the ids are searched through the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when a view is missing or has the wrong type, so a layout without
    // these ids fails at bind time rather than later through a null field.
    target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    target.rbt_main_specification = Utils.findRequiredViewAsType(source, R.id.rbt_main_specification, "field 'rbt_main_specification'", RadioButton.class);
    target.rbt_main_history = Utils.findRequiredViewAsType(source, R.id.rbt_main_history, "field 'rbt_main_history'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_main_rhythm, "field 'rl_main_rhythm' and method 'onViewClicked'");
    target.rl_main_rhythm = Utils.castView(view, R.id.rl_main_rhythm, "field 'rl_main_rhythm'", RelativeLayout.class);
    rlMainRhythmView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The beats and setting layouts have no field in the activity; only these references are kept,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rl_main_beats, "method 'onViewClicked'");
    rlMainBeatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    rlMainSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_home = null;
    target.rbt_main_specification = null;
    target.rbt_main_history = null;
    target.rl_main_rhythm = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    rlMainRhythmView.setOnClickListener(null);
    rlMainRhythmView = null;
    rlMainBeatsView.setOnClickListener(null);
    rlMainBeatsView = null;
    rlMainSettingView.setOnClickListener(null);
    rlMainSettingView = null;
  }
}
