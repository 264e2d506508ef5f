/*
 * Binds WallActivity's tb frame by ID, searching the decor view unless a root is given. A missing
 * view or one of the wrong type fails the lookup. unbind sets the field to null, and a second call
 * throws.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class WallActivity_ViewBinding implements Unbinder {
  private WallActivity target;

  @UiThread
  public WallActivity_ViewBinding(WallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallActivity_ViewBinding(WallActivity target, View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
  }
}
