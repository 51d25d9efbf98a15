/*
 * Connects FilterItemViewBinder.FIViewHolder's tvFilter field to the tv_filter_name view, throwing
 * if it is absent or of another class. unbind nulls that field and the stored holder, and throws
 * if called a second time.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class FilterItemViewBinder$FIViewHolder_ViewBinding implements Unbinder {
  private FilterItemViewBinder.FIViewHolder target;

  public FilterItemViewBinder$FIViewHolder_ViewBinding(FilterItemViewBinder.FIViewHolder target,
      View source) {
    this.target = target;
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterItemViewBinder.FIViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilter = null;
  }
}
