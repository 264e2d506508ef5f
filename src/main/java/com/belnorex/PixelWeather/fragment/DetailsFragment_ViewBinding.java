/*
 * Attaches the details fragment's nine views to its fields. It looks each one up by id in the
 * inflated layout, checks its type, and clears the fields again in unbind, which may run only
 * once.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class DetailsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null here marks the bindings as already cleared.
     */
    private DetailsFragment target;

    /**
     * Every id listed must exist in source with the declared type, or Butter Knife throws an error
     * that names the field. No click listeners are set, so no views are stored here.
     */
    public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
        this.target = target;

        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
        target.tvDu = Utils.findRequiredViewAsType(source, R.id.tv_du, "field 'tvDu'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.fengli = Utils.findRequiredViewAsType(source, R.id.fengli, "field 'fengli'", TextView.class);
        target.richu = Utils.findRequiredViewAsType(source, R.id.richu, "field 'richu'", TextView.class);
        target.riluo = Utils.findRequiredViewAsType(source, R.id.riluo, "field 'riluo'", TextView.class);
        target.fengxiang = Utils.findRequiredViewAsType(source, R.id.fengxiang, "field 'fengxiang'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local and the field is cleared before the fragment's fields,
        // so a second call reaches the exception.
        DetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, push in the fragment sees a null fengxiang and returns early.
        target.ivImg = null;
        target.tvNumber = null;
        target.layout = null;
        target.tvDu = null;
        target.tvState = null;
        target.fengli = null;
        target.richu = null;
        target.riluo = null;
        target.fengxiang = null;
    }
}
