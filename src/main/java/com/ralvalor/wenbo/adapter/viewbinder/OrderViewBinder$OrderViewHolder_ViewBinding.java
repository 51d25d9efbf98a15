/*
 * Fills an order row's five view fields (product cover, title, creation time, points paid and
 * points remaining) by looking up each id in the inflated layout and casting the view to the
 * field's type. A missing id or a view of the wrong type stops the binding with an error naming
 * the field, and unbind leaves every field set.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class OrderViewBinder$OrderViewHolder_ViewBinding implements Unbinder {
  public OrderViewBinder$OrderViewHolder_ViewBinding(
      OrderViewBinder.OrderViewHolder target, View source) {
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.tvPayScore = Utils.findRequiredViewAsType(source, R.id.tv_pay_score, "field 'tvPayScore'", TextView.class);
    target.tvRemainScore = Utils.findRequiredViewAsType(source, R.id.tv_remain_score, "field 'tvRemainScore'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
