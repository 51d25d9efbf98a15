/*
 * Binds the more icon, the main tag title and the nested RecyclerView of a poetry main tag card
 * onto a PoetryMainTagViewBinder.MainTagViewHolder, looking each up by id in the card view. unbind
 * forgets the holder first and then nulls all three fields; a second call throws because no holder
 * is left.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class PoetryMainTagViewBinder$MainTagViewHolder_ViewBinding implements Unbinder {
  private PoetryMainTagViewBinder.MainTagViewHolder target;

  public PoetryMainTagViewBinder$MainTagViewHolder_ViewBinding(PoetryMainTagViewBinder.MainTagViewHolder target,
      View source) {
    this.target = target;
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvMainTag = Utils.findRequiredViewAsType(source, R.id.tv_main_tag, "field 'tvMainTag'", TextView.class);
    // The nested list comes from the card layout, so the outer binder reuses the same RecyclerView
    // on every bind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PoetryMainTagViewBinder.MainTagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMore = null;
    target.tvMainTag = null;
    target.recyclerView = null;
  }
}
