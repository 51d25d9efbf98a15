package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

/**
 * All three text views are required. A missing id or wrong type throws when the row is created.
 */
public class PoetryViewBinder$PoetryViewHolder_ViewBinding implements Unbinder {
  public PoetryViewBinder$PoetryViewHolder_ViewBinding(PoetryViewBinder.PoetryViewHolder target,
      View source) {
    target.tvPoetryName = Utils.findRequiredViewAsType(source, R.id.tv_poetry_name, "field 'tvPoetryName'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvDynastyAuthor = Utils.findRequiredViewAsType(source, R.id.tv_dynasty_author, "field 'tvDynastyAuthor'", TextView.class);
  }
}
