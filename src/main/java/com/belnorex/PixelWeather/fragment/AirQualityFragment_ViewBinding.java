/*
 * Attaches the air quality fragment's layout to the fragment's fields and click handling. The
 * constructor looks up each view by id in the inflated layout and stores it in the matching field
 * of the target fragment, checking its type. Four of the views (back, title, edit and ll_rainking)
 * also get a click listener that forwards to target.onViewClicked, and those four are kept here.
 * unbind reverses all of this and may be called only once after the constructor has run.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.CircleProgress;
import com.belnorex.PixelWeather.utils.CustomTab1;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewMedium;

/**
 * Implements Butter Knife's Unbinder, so the fragment can call unbind once when its view is torn
 * down.
 */
public class AirQualityFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; unbind sets it to null and uses that null to detect a
     * second call.
     */
    private AirQualityFragment target;

    /**
     * These four fields hold only the views that received click listeners, so unbind can detach
     * those listeners later; views bound without a listener are not kept here.
     */
    private View view7f09005a;
    private View view7f090228;
    private View view7f0900bf;
    private View view7f090152;

    /**
     * source must be the inflated layout root and must contain every id listed below. Butter
     * Knife's required lookups throw when an id is missing, or when the view has an unexpected
     * type, and the error names the field.
     */
    public AirQualityFragment_ViewBinding(final AirQualityFragment target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the handler, so a failed lookup reports
        // which binding broke.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view7f09005a = view;
        // Butter Knife's debouncing listener drops a click that arrives right after another. All
        // four listeners call the same onViewClicked, which has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        view7f090228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
        view7f0900bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here to cl_screen the fields are assigned without listeners, so unbind only needs
        // to null them.
        target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        target.tab0 = Utils.findRequiredViewAsType(source, R.id.tab_0, "field 'tab0'", CustomTab1.class);
        target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab1'", CustomTab1.class);
        target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'tab2'", CustomTab1.class);
        target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab_3, "field 'tab3'", CustomTab1.class);
        target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab_4, "field 'tab4'", CustomTab1.class);
        target.cityname = Utils.findRequiredViewAsType(source, R.id.tv_cityname, "field 'cityname'", TextView.class);
        target.city_num = Utils.findRequiredViewAsType(source, R.id.city_num, "field 'city_num'", TextView.class);
        target.winrate = Utils.findRequiredViewAsType(source, R.id.winrate, "field 'winrate'", TextView.class);
        target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", MyTextViewMedium.class);
        target.tvPm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tvPm10'", MyTextViewMedium.class);
        target.tvSo2 = Utils.findRequiredViewAsType(source, R.id.tv_so2, "field 'tvSo2'", MyTextViewMedium.class);
        target.tvNo2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tvNo2'", MyTextViewMedium.class);
        target.tvO3 = Utils.findRequiredViewAsType(source, R.id.tv_o3, "field 'tvO3'", MyTextViewMedium.class);
        target.tvCo = Utils.findRequiredViewAsType(source, R.id.tv_co, "field 'tvCo'", MyTextViewMedium.class);
        target.tvPm251 = Utils.findRequiredViewAsType(source, R.id.tv_pm251, "field 'tvPm251'", TextView.class);
        target.tvPm101 = Utils.findRequiredViewAsType(source, R.id.tv_pm101, "field 'tvPm101'", TextView.class);
        target.tvSo21 = Utils.findRequiredViewAsType(source, R.id.tv_so21, "field 'tvSo21'", TextView.class);
        target.tvNo21 = Utils.findRequiredViewAsType(source, R.id.tv_no21, "field 'tvNo21'", TextView.class);
        target.tvO31 = Utils.findRequiredViewAsType(source, R.id.tv_o31, "field 'tvO31'", TextView.class);
        target.tvCo1 = Utils.findRequiredViewAsType(source, R.id.tv_co1, "field 'tvCo1'", TextView.class);
        target.allsize = Utils.findRequiredViewAsType(source, R.id.tv_allsize, "field 'allsize'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgress.class);
        target.tvZhishu = Utils.findRequiredViewAsType(source, R.id.tv_zhishu, "field 'tvZhishu'", MyTextViewMedium.class);
        target.tvMiaosu = Utils.findRequiredViewAsType(source, R.id.tv_miaosu, "field 'tvMiaosu'", TextView.class);
        target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
        target.tv_jibai = Utils.findRequiredViewAsType(source, R.id.tv_jibai, "field 'tv_jibai'", TextView.class);
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        target.cl_screen = Utils.findRequiredViewAsType(source, R.id.cl_screen, "field 'cl_screen'", ConstraintLayout.class);
        // ll_rainking follows the same pattern as back, title and edit: it gets a field, a
        // listener and a stored reference.
        view = Utils.findRequiredView(source, R.id.ll_rainking, "field 'll_rainking' and method 'onViewClicked'");
        target.ll_rainking = Utils.castView(view, R.id.ll_rainking, "field 'll_rainking'", LinearLayout.class);
        view7f090152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local and the field is cleared before the fragment's fields
        // are touched, so a repeated call fails at the check below.
        AirQualityFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from holding view references after its view
        // hierarchy is gone.
        target.back = null;
        target.title = null;
        target.edit = null;
        target.enter = null;
        target.flTitle = null;
        target.tab0 = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
        target.cityname = null;
        target.city_num = null;
        target.winrate = null;
        target.tvPm25 = null;
        target.tvPm10 = null;
        target.tvSo2 = null;
        target.tvNo2 = null;
        target.tvO3 = null;
        target.tvCo = null;
        target.tvPm251 = null;
        target.tvPm101 = null;
        target.tvSo21 = null;
        target.tvNo21 = null;
        target.tvO31 = null;
        target.tvCo1 = null;
        target.allsize = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.progressBar = null;
        target.tvZhishu = null;
        target.tvMiaosu = null;
        target.tvFabu = null;
        target.tv_jibai = null;
        target.iv_point = null;
        target.iv_new_update = null;
        target.cl_screen = null;
        target.ll_rainking = null;

        // Removing each listener drops the anonymous listener's reference to the fragment before
        // the stored view reference is cleared.
        view7f09005a.setOnClickListener(null);
        view7f09005a = null;
        view7f090228.setOnClickListener(null);
        view7f090228 = null;
        view7f0900bf.setOnClickListener(null);
        view7f0900bf = null;
        view7f090152.setOnClickListener(null);
        view7f090152 = null;
    }
}
