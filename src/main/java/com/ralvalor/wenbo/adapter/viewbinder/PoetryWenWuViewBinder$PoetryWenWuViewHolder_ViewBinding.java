/*
 * Implements Unbinder for PoetryWenWuViewBinder$PoetryWenWuViewHolder. The constructor requires a
 * CustomImageView with the id civ_cover in the source view, and unbind does nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class PoetryWenWuViewBinder$PoetryWenWuViewHolder_ViewBinding implements Unbinder {
  public PoetryWenWuViewBinder$PoetryWenWuViewHolder_ViewBinding(PoetryWenWuViewBinder$PoetryWenWuViewHolder target,
      View source) {
    CustomImageView civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
  }

  @Override
  public void unbind() {
  }
}
