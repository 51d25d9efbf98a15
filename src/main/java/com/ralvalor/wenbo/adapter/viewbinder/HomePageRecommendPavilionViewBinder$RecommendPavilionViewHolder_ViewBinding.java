/*
 * Finds the refresh label and the inner RecyclerView of the recommended-pavilion section in the
 * inflated layout and stores them in RecommendPavilionViewHolder. A lookup throws an error naming
 * the field when an id is missing or the view has another type.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class HomePageRecommendPavilionViewBinder$RecommendPavilionViewHolder_ViewBinding implements Unbinder {

  public HomePageRecommendPavilionViewBinder$RecommendPavilionViewHolder_ViewBinding(HomePageRecommendPavilionViewBinder.RecommendPavilionViewHolder target,
      View source) {
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
