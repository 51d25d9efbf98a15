/*
 * Copies the more button and the inner RecyclerView of the museum-collection section from the
 * inflated item view into MuseumCollectViewHolder. A lookup throws an error that names the field
 * if the id is missing or the view type differs.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class MuseumCollectionViewBinder$MuseumCollectViewHolder_ViewBinding implements Unbinder {

  public MuseumCollectionViewBinder$MuseumCollectViewHolder_ViewBinding(MuseumCollectionViewBinder.MuseumCollectViewHolder target,
      View source) {
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
