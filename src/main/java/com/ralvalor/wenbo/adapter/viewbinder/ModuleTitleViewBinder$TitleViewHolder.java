/*
 * A holder type whose only constructor passes a null item view to the ViewHolder superclass.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import androidx.recyclerview.widget.RecyclerView;

public class ModuleTitleViewBinder$TitleViewHolder extends RecyclerView.ViewHolder {
  protected ModuleTitleViewBinder$TitleViewHolder() {
    super(null);
  }
}
