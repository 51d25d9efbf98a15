/*
 * Connects a CollectionViewBinder.CollectionViewHolder's four public view fields to views found by
 * id under the row's root view, and clears them again in unbind. The constructor stores the holder
 * as target, and unbind nulls target and then each field, so one instance can release its holder
 * only once.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class CollectionViewBinder$CollectionViewHolder_ViewBinding implements Unbinder {
  private CollectionViewBinder.CollectionViewHolder target;

  public CollectionViewBinder$CollectionViewHolder_ViewBinding(CollectionViewBinder.CollectionViewHolder target,
      View source) {
    this.target = target;
    // Each lookup is required: a missing id or a view of another class throws, and the message
    // includes the quoted field name.
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_tip, "field 'mRecyclerView'", RecyclerView.class);
    target.iv3D = Utils.findRequiredViewAsType(source, R.id.iv_3d, "field 'iv3D'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectionViewBinder.CollectionViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.tvCollectionName = null;
    target.mRecyclerView = null;
    target.iv3D = null;
  }
}
