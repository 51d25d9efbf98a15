package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

/**
 * All three views are required. The nested RecyclerView id must exist in
 * list_item_poetry_main_tag, or binding throws.
 */
public class PoetryMainTagViewBinder$MainTagViewHolder_ViewBinding implements Unbinder {
  public PoetryMainTagViewBinder$MainTagViewHolder_ViewBinding(PoetryMainTagViewBinder.MainTagViewHolder target,
      View source) {
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvMainTag = Utils.findRequiredViewAsType(source, R.id.tv_main_tag, "field 'tvMainTag'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }
}
