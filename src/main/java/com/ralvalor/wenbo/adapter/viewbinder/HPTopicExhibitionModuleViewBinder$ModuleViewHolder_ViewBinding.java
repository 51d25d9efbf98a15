/*
 * Connects HPTopicExhibitionModuleViewBinder.ModuleViewHolder's tvMore and mRecyclerView fields to
 * views found by id in the row, and nulls both in unbind. Each lookup throws if the id is missing
 * or the view class differs, and a second unbind throws because target is already null.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class HPTopicExhibitionModuleViewBinder$ModuleViewHolder_ViewBinding implements Unbinder {
  private HPTopicExhibitionModuleViewBinder.ModuleViewHolder target;

  public HPTopicExhibitionModuleViewBinder$ModuleViewHolder_ViewBinding(
      HPTopicExhibitionModuleViewBinder.ModuleViewHolder target, View source) {
    this.target = target;
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HPTopicExhibitionModuleViewBinder.ModuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.mRecyclerView = null;
  }
}
