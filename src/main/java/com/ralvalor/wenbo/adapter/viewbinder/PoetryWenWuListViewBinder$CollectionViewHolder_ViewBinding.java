package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

/**
 * Cover, tip and name views are all required. A missing id or wrong view type throws when the row
 * is created.
 */
public class PoetryWenWuListViewBinder$CollectionViewHolder_ViewBinding implements Unbinder {
  public PoetryWenWuListViewBinder$CollectionViewHolder_ViewBinding(PoetryWenWuListViewBinder.CollectionViewHolder target,
      View source) {
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
  }
}
