/*
 * A holder type whose only constructor passes a null item view to its superclass.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import androidx.recyclerview.widget.RecyclerView;

public class HomePagePoetryWenWuViewBinder$PoetryWenWuViewHolder extends RecyclerView.ViewHolder {
  protected HomePagePoetryWenWuViewBinder$PoetryWenWuViewHolder() {
    super(null);
  }
}
