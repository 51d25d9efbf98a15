/*
 * Copies the exhibition-news section's inner list, more button and title view from the inflated
 * layout into ExhibitionNewsViewHolder so the binder can fill them. Each lookup throws an error
 * naming the field when its id is missing or the view has a different type.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class HomePageExhibitionNewsViewBinder$ExhibitionNewsViewHolder_ViewBinding implements Unbinder {

  public HomePageExhibitionNewsViewBinder$ExhibitionNewsViewHolder_ViewBinding(HomePageExhibitionNewsViewBinder.ExhibitionNewsViewHolder target,
      View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_news, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
