/*
 * A ViewHolder type with no fields, whose constructor passes null as its item view.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import androidx.recyclerview.widget.RecyclerView;

public class PoetryWenWuViewBinder$PoetryWenWuViewHolder extends RecyclerView.ViewHolder {

  protected PoetryWenWuViewBinder$PoetryWenWuViewHolder() {
    super(null);
  }
}
