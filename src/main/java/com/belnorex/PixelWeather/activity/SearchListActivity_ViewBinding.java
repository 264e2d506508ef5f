/*
 * Wires the five annotated view fields of SearchListActivity to views looked up by id. The lookup
 * uses the given root, or the window's decor view when no root is passed, and unbind clears the
 * fields again.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.LetterListView;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  public SearchListActivity_ViewBinding(SearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchListActivity_ViewBinding(SearchListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing. The typed lookups also throw if the view
    // has the wrong class, so a mismatched layout fails at bind time.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.lvLetter = Utils.findRequiredViewAsType(source, R.id.lv_letter, "field 'lvLetter'", LetterListView.class);
    target.llLatter = Utils.findRequiredViewAsType(source, R.id.ll_latter, "field 'llLatter'", LinearLayout.class);
    target.tvShowText = Utils.findRequiredViewAsType(source, R.id.tv_show_text, "field 'tvShowText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchListActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.back = null;
    target.lvLetter = null;
    target.llLatter = null;
    target.tvShowText = null;
  }
}
