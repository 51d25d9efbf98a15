/*
 * Copies the more button and the inner RecyclerView of the hot-activity section from the inflated
 * item view into HotActivityViewHolder. A missing id or a mismatched view type throws an error
 * that names the field.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class HomePageHotActivityViewBinder$HotActivityViewHolder_ViewBinding implements Unbinder {

  public HomePageHotActivityViewBinder$HotActivityViewHolder_ViewBinding(HomePageHotActivityViewBinder.HotActivityViewHolder target,
      View source) {
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
