/*
 * Ties the poetry content holder's tvContent field to the TextView with id tv_poetry_content in
 * the row view, and later releases it. The constructor looks the view up once; unbind() drops both
 * references and may be called only once.
 */
package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class PoetryContentViewBinder$PoetryContentViewHolder_ViewBinding implements Unbinder {
  private PoetryContentViewBinder.PoetryContentViewHolder target;

  public PoetryContentViewBinder$PoetryContentViewHolder_ViewBinding(
      PoetryContentViewBinder.PoetryContentViewHolder target, View source) {
    this.target = target;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_poetry_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PoetryContentViewBinder.PoetryContentViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
