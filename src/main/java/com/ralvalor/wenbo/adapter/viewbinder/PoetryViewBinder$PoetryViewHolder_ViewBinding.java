/*
 * Assigns a poem row's name, summary and dynasty-author views, found by id in the row view, to a
 * PoetryViewBinder.PoetryViewHolder. unbind drops the holder reference before it nulls those
 * fields, so a repeat call throws IllegalStateException.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class PoetryViewBinder$PoetryViewHolder_ViewBinding implements Unbinder {
  private PoetryViewBinder.PoetryViewHolder target;

  public PoetryViewBinder$PoetryViewHolder_ViewBinding(PoetryViewBinder.PoetryViewHolder target,
      View source) {
    this.target = target;
    target.tvPoetryName = Utils.findRequiredViewAsType(source, R.id.tv_poetry_name, "field 'tvPoetryName'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvDynastyAuthor = Utils.findRequiredViewAsType(source, R.id.tv_dynasty_author, "field 'tvDynastyAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    PoetryViewBinder.PoetryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoetryName = null;
    target.tvSummary = null;
    target.tvDynastyAuthor = null;
  }
}
