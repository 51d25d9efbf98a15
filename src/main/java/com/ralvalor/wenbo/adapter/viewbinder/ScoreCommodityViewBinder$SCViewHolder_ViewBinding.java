package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

/**
 * Looks up each field by its id. findRequiredViewAsType throws if the layout lacks the id or the
 * view has another type, so the layout and the field types must stay in step.
 */
public class ScoreCommodityViewBinder$SCViewHolder_ViewBinding implements Unbinder {
  public ScoreCommodityViewBinder$SCViewHolder_ViewBinding(
      ScoreCommodityViewBinder.SCViewHolder target, View source) {
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'tvName'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvBuyPrice'", TextView.class);
    target.tvOfficePrice = Utils.findRequiredViewAsType(source, R.id.tv_original_score, "field 'tvOfficePrice'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
  }
}
