/*
 * Binds SplashActivity's three view fields by ID. The one-argument constructor searches the
 * window's decor view; the two-argument form takes any root. findRequiredViewAsType fails when a
 * view is missing or has the wrong type, naming the field in its message. unbind sets the fields
 * back to null.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewZpix;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.viewById = Utils.findRequiredViewAsType(source, R.id.fl_error, "field 'viewById'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", MyTextViewZpix.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewById = null;
    target.container = null;
    target.tv_app_name = null;
  }
}
