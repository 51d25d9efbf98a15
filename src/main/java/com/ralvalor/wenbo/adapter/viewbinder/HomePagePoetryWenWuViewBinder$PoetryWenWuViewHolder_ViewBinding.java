/*
 * Checks that the source view contains a TextView with id tv_see_more and fails construction if it
 * does not. The view found is kept only in a local variable and is not stored on the target;
 * unbind does nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class HomePagePoetryWenWuViewBinder$PoetryWenWuViewHolder_ViewBinding implements Unbinder {
  public HomePagePoetryWenWuViewBinder$PoetryWenWuViewHolder_ViewBinding(
      HomePagePoetryWenWuViewBinder$PoetryWenWuViewHolder target, View source) {
    TextView tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
