/*
 * Finds the sub-tag text and the top icon in a sub-tag cell by id and assigns them to a
 * PoetrySubTagViewBinder.SubTagViewHolder. unbind drops the holder and then nulls both fields, and
 * it throws if called twice.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class PoetrySubTagViewBinder$SubTagViewHolder_ViewBinding implements Unbinder {
  private PoetrySubTagViewBinder.SubTagViewHolder target;

  public PoetrySubTagViewBinder$SubTagViewHolder_ViewBinding(PoetrySubTagViewBinder.SubTagViewHolder target,
      View source) {
    this.target = target;
    // The field tvSubTag is bound to the id tv_tag, the same id as its @BindView.
    target.tvSubTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvSubTag'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    PoetrySubTagViewBinder.SubTagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubTag = null;
    target.ivTop = null;
  }
}
