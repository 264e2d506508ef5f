/*
 * Ties every widget of the city detail screen to the matching field of the activity, and releases
 * them again. Each lookup finds the view by id under the given root and casts it to the field's
 * type. It fails at once when the view is missing or has another type, so the layout and the
 * activity's fields must stay in step. unbind drops the target and nulls every field, and it can
 * run only once.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.CircleProgress;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewMedium;

public class RankingCityActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value afterwards marks the bindings as cleared.
   */
  private RankingCityActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public RankingCityActivity_ViewBinding(RankingCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups happen in field order. The first missing view stops the binding, and the fields after
   * it stay unset.
   */
  @UiThread
  public RankingCityActivity_ViewBinding(RankingCityActivity target, View source) {
    this.target = target;

    // These are the header widgets: back arrow, title, edit icon, enter label and their container.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    // The ring view comes first, then the index number and description text that initAqi fills,
    // and a further label.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgress.class);
    target.tvZhishu = Utils.findRequiredViewAsType(source, R.id.tv_zhishu, "field 'tvZhishu'", MyTextViewMedium.class);
    target.tvMiaosu = Utils.findRequiredViewAsType(source, R.id.tv_miaosu, "field 'tvMiaosu'", TextView.class);
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    // Pollutants come in pairs: the number view, and the view whose id ends in an extra 1, whose
    // background shows that pollutant's level.
    target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", MyTextViewMedium.class);
    target.tvPm251 = Utils.findRequiredViewAsType(source, R.id.tv_pm251, "field 'tvPm251'", TextView.class);
    target.tvPm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tvPm10'", MyTextViewMedium.class);
    target.tvPm101 = Utils.findRequiredViewAsType(source, R.id.tv_pm101, "field 'tvPm101'", TextView.class);
    target.tvSo2 = Utils.findRequiredViewAsType(source, R.id.tv_so2, "field 'tvSo2'", MyTextViewMedium.class);
    target.tvSo21 = Utils.findRequiredViewAsType(source, R.id.tv_so21, "field 'tvSo21'", TextView.class);
    target.tvNo2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tvNo2'", MyTextViewMedium.class);
    target.tvNo21 = Utils.findRequiredViewAsType(source, R.id.tv_no21, "field 'tvNo21'", TextView.class);
    target.tvO3 = Utils.findRequiredViewAsType(source, R.id.tv_o3, "field 'tvO3'", MyTextViewMedium.class);
    target.tvO31 = Utils.findRequiredViewAsType(source, R.id.tv_o31, "field 'tvO31'", TextView.class);
    target.tvCo = Utils.findRequiredViewAsType(source, R.id.tv_co, "field 'tvCo'", MyTextViewMedium.class);
    target.tvCo1 = Utils.findRequiredViewAsType(source, R.id.tv_co1, "field 'tvCo1'", TextView.class);
    // Four hint labels that WeatherUtils.setHint fills from the AQI string.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    // The rank block: a label filled from getSheng, the rank number, the total count and the
    // percentage.
    target.tvCityname = Utils.findRequiredViewAsType(source, R.id.tv_cityname, "field 'tvCityname'", TextView.class);
    target.cityNum = Utils.findRequiredViewAsType(source, R.id.city_num, "field 'cityNum'", TextView.class);
    target.tvAllsize = Utils.findRequiredViewAsType(source, R.id.tv_allsize, "field 'tvAllsize'", TextView.class);
    target.winrate = Utils.findRequiredViewAsType(source, R.id.winrate, "field 'winrate'", TextView.class);
  }

  /**
   * The target is cleared before the fields, so any later call sees null and throws.
   */
  @Override
  public void unbind() {
    RankingCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views. Any use of these fields
    // after this point sees null.
    target.back = null;
    target.title = null;
    target.edit = null;
    target.enter = null;
    target.flTitle = null;
    target.progressBar = null;
    target.tvZhishu = null;
    target.tvMiaosu = null;
    target.tvFabu = null;
    target.tvPm25 = null;
    target.tvPm251 = null;
    target.tvPm10 = null;
    target.tvPm101 = null;
    target.tvSo2 = null;
    target.tvSo21 = null;
    target.tvNo2 = null;
    target.tvNo21 = null;
    target.tvO3 = null;
    target.tvO31 = null;
    target.tvCo = null;
    target.tvCo1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tvCityname = null;
    target.cityNum = null;
    target.tvAllsize = null;
    target.winrate = null;
  }
}
