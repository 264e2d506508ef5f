/*
 * Binds the five views of one ranking row to the fields of a
 * RankingListActivity.ObservationAdapter.ViewHolder, and clears those fields again in unbind. The
 * constructor looks each view up by resource id under the given source view, and
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class RankingListActivity$ObservationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RankingListActivity.ObservationAdapter.ViewHolder target;

  public RankingListActivity$ObservationAdapter$ViewHolder_ViewBinding(
      RankingListActivity.ObservationAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListActivity.ObservationAdapter.ViewHolder target = this.target;
    // unbind works only once per binding, because target is set to null right after this check and
    // a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvCity = null;
    target.tvSheng = null;
    target.tvNumber = null;
    target.layout = null;
  }
}
