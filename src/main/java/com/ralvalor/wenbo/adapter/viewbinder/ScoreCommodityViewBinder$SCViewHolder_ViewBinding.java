/*
 * Connects the five view fields of a score-commodity row holder to the widgets in an inflated row,
 * and later clears them. The constructor does every lookup at once, so the holder is usable as
 * soon as it returns. unbind reverses that work and may run only once per instance.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class ScoreCommodityViewBinder$SCViewHolder_ViewBinding implements Unbinder {
  private ScoreCommodityViewBinder.SCViewHolder target;

  public ScoreCommodityViewBinder$SCViewHolder_ViewBinding(
      ScoreCommodityViewBinder.SCViewHolder target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the widget has another type, and the message
    // names the field. tvBuyPrice comes from tv_score and tvOfficePrice from tv_original_score.
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'tvName'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvBuyPrice'", TextView.class);
    target.tvOfficePrice = Utils.findRequiredViewAsType(source, R.id.tv_original_score, "field 'tvOfficePrice'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreCommodityViewBinder.SCViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civCover = null;
    target.tvName = null;
    target.tvBuyPrice = null;
    target.tvOfficePrice = null;
    target.tvExchange = null;
  }
}
