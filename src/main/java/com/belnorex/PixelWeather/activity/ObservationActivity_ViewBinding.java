/*
 * Binds the observation screen's list, title and back button to the activity's fields, and clears
 * them on unbind. The one-argument constructor searches from the window's decor view, so the
 * content view must be set first. A lookup that finds no view of the right type fails at once.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class ObservationActivity_ViewBinding implements Unbinder {
  private ObservationActivity target;

  @UiThread
  public ObservationActivity_ViewBinding(ObservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObservationActivity_ViewBinding(ObservationActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    ObservationActivity target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.title = null;
    target.back = null;
  }
}
