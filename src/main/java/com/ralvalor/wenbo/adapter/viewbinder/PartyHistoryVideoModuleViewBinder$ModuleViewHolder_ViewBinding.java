/*
 * Assigns a video module row's title text, its 'more' text and its nested RecyclerView to a
 * ModuleViewHolder, each found by id and cast to its type. A missing or mistyped view raises an
 * error naming the field, and unbind clears nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class PartyHistoryVideoModuleViewBinder$ModuleViewHolder_ViewBinding implements Unbinder {
  public PartyHistoryVideoModuleViewBinder$ModuleViewHolder_ViewBinding(
      PartyHistoryVideoModuleViewBinder.ModuleViewHolder target, View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
