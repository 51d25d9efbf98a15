/*
 * Binds the "more" label and the nested RecyclerView of a homepage news module row to
 * ModuleViewHolder's fields; each lookup throws, naming the field, if the id is missing or the
 * type differs.
 */
package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class HomePageNewsModuleViewBinder$ModuleViewHolder_ViewBinding implements Unbinder {
  public HomePageNewsModuleViewBinder$ModuleViewHolder_ViewBinding(
      HomePageNewsModuleViewBinder.ModuleViewHolder target, View source) {
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * No fields are cleared when unbinding.
   */
  @Override
  public void unbind() {
  }
}
