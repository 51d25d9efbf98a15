/*
 * Requires a TextView with id tv_module_title in the source view and fails construction without
 * it. The view is kept only in a local variable, so nothing is stored on the target and unbind has
 * nothing to release.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class ModuleTitleViewBinder$TitleViewHolder_ViewBinding implements Unbinder {
  public ModuleTitleViewBinder$TitleViewHolder_ViewBinding(
      ModuleTitleViewBinder$TitleViewHolder target, View source) {
    TextView tvModuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_module_title, "field 'tvModuleTitle'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
