/*
 * Assigns CustomItemLayout's four view fields from the inflated layout. Every id is required, so a
 * layout missing one fails during binding instead of leaving that field null.
 */
package com.ralvalor.wenbo.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class CustomItemLayout_ViewBinding implements Unbinder {
  public CustomItemLayout_ViewBinding(CustomItemLayout target, View source) {
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrow'", ImageView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
  }

  public void unbind() {
  }
}
