/*
 * Ties the six view fields of the collection holder to their views by id in the row view: cover
 * image, collection name, museum name, two corner icons and the bottom bar. The constructor
 * resolves them all at once. unbind() nulls each field and its own target, so a second call
 * throws.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class CollectionChannelViewBinder$CollectionViewHolder_ViewBinding implements Unbinder {
  private CollectionChannelViewBinder.CollectionViewHolder target;

  public CollectionChannelViewBinder$CollectionViewHolder_ViewBinding(
      CollectionChannelViewBinder.CollectionViewHolder target, View source) {
    this.target = target;
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
    target.tvPavilionName = Utils.findRequiredViewAsType(source, R.id.tv_pavilion_name, "field 'tvPavilionName'", TextView.class);
    target.ivTopLeft = Utils.findRequiredViewAsType(source, R.id.iv_left_top, "field 'ivTopLeft'", ImageView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_right_top, "field 'ivTopRight'", ImageView.class);
    // Every lookup throws if its id is missing or the view has another type, so the inflated row
    // must contain all six views with these types.
    target.ctlBottom = Utils.findRequiredViewAsType(source, R.id.ctl_bottom, "field 'ctlBottom'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CollectionChannelViewBinder.CollectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.tvCollectionName = null;
    target.tvPavilionName = null;
    target.ivTopLeft = null;
    target.ivTopRight = null;
    target.ctlBottom = null;
  }
}
