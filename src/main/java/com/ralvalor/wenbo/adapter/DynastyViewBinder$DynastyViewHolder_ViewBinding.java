/*
 * Binds the single tv_filter text view of a dynasty row to DynastyViewHolder.tvName, throwing an
 * exception that names the field if the layout lacks it.
 */
package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class DynastyViewBinder$DynastyViewHolder_ViewBinding implements Unbinder {
  public DynastyViewBinder$DynastyViewHolder_ViewBinding(DynastyViewBinder.DynastyViewHolder target,
      View source) {
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvName'", TextView.class);
  }

  /**
   * Clears nothing, so tvName stays set.
   */
  @Override
  public void unbind() {
  }
}
