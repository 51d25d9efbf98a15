/*
 * Looks up the cover image and the collection name text in a row view by id and stores them on a
 * PictureOrChinaViewBinder.CollectionViewHolder; unbind nulls both again.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class PictureOrChinaViewBinder$CollectionViewHolder_ViewBinding implements Unbinder {
  private PictureOrChinaViewBinder.CollectionViewHolder target;

  public PictureOrChinaViewBinder$CollectionViewHolder_ViewBinding(PictureOrChinaViewBinder.CollectionViewHolder target,
      View source) {
    this.target = target;
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
  }

  @Override
  public void unbind() {
    PictureOrChinaViewBinder.CollectionViewHolder target = this.target;
    // unbind clears the stored target before it nulls the fields, so any later call finds null and
    // throws this error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.tvCollectionName = null;
  }
}
