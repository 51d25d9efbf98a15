/*
 * The constructor checks that source holds iv_ai_poetry as an ImageView, throwing if it does not;
 * unbind has nothing to clear.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class HomePageFunModuleViewBinder$FunModuleViewHolder_ViewBinding implements Unbinder {
  public HomePageFunModuleViewBinder$FunModuleViewHolder_ViewBinding(
      HomePageFunModuleViewBinder$FunModuleViewHolder target, View source) {
    ImageView ivAIPoetry = Utils.findRequiredViewAsType(source, R.id.iv_ai_poetry, "field 'ivAIPoetry'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
