/*
 * Binds the single tag TextView of a SubTagViewHolder from its item view and nulls it on unbind.
 * ButterKnife.bind in the holder's constructor calls this constructor.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class WenKuTAGViewBinder$SubTagViewHolder_ViewBinding implements Unbinder {
  private WenKuTAGViewBinder.SubTagViewHolder target;

  public WenKuTAGViewBinder$SubTagViewHolder_ViewBinding(WenKuTAGViewBinder.SubTagViewHolder target,
      View source) {
    this.target = target;
    // Throws if the row layout has no tv_tag view or it is not a TextView.
    target.tvSubTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvSubTag'", TextView.class);
  }

  @Override
  public void unbind() {
    WenKuTAGViewBinder.SubTagViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubTag = null;
  }
}
