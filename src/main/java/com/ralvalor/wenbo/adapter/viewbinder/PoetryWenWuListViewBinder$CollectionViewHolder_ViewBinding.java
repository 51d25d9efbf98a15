/*
 * Fills a PoetryWenWuListViewBinder.CollectionViewHolder with the cover image, tip text and
 * collection name views of its row, each found by id in the source view. unbind nulls the holder
 * reference and then the three fields, and a later call throws because no holder is left.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class PoetryWenWuListViewBinder$CollectionViewHolder_ViewBinding implements Unbinder {
  private PoetryWenWuListViewBinder.CollectionViewHolder target;

  public PoetryWenWuListViewBinder$CollectionViewHolder_ViewBinding(PoetryWenWuListViewBinder.CollectionViewHolder target,
      View source) {
    this.target = target;
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    // The field tip is bound to the id tv_tip; the constructor fails when the layout lacks that
    // id.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
  }

  @Override
  public void unbind() {
    PoetryWenWuListViewBinder.CollectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.tip = null;
    target.tvCollectionName = null;
  }
}
