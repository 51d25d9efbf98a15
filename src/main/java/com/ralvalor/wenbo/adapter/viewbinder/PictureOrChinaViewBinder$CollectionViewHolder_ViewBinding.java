package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

/**
 * Both views are required. A missing id or wrong view type throws when the row is created.
 */
public class PictureOrChinaViewBinder$CollectionViewHolder_ViewBinding implements Unbinder {
  public PictureOrChinaViewBinder$CollectionViewHolder_ViewBinding(PictureOrChinaViewBinder.CollectionViewHolder target,
      View source) {
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
  }
}
