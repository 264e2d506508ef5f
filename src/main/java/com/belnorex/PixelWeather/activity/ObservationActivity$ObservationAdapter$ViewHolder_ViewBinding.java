/*
 * Connects the four widgets of an observation list row to the holder's fields, and releases them
 * later. The constructor looks up each view by id inside the inflated row and stores it in the
 * holder. unbind clears the fields once, and a second call throws.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class ObservationActivity$ObservationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ObservationActivity.ObservationAdapter.ViewHolder target;

  @UiThread
  public ObservationActivity$ObservationAdapter$ViewHolder_ViewBinding(ObservationActivity.ObservationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ObservationActivity.ObservationAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvSelect = null;
    target.tvNumber = null;
    target.layout = null;
  }
}
