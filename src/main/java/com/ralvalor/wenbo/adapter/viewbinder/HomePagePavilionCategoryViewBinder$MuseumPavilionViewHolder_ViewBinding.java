/*
 * Finds the five views of the pavilion-category item in the inflated source view and puts them
 * into the holder's public fields, so the binder can use them without more lookups. Each lookup is
 * required, so a layout that lacks one of these ids fails here, when the holder is built. unbind
 * does nothing, so the fields keep their views after unbinding.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class HomePagePavilionCategoryViewBinder$MuseumPavilionViewHolder_ViewBinding implements Unbinder {
  public HomePagePavilionCategoryViewBinder$MuseumPavilionViewHolder_ViewBinding(
      HomePagePavilionCategoryViewBinder.MuseumPavilionViewHolder target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_pavilion, "field 'mRecyclerView'", RecyclerView.class);
    // pointer is taken as a plain View with no type check, because the binder only uses it and its
    // parent.
    target.pointer = Utils.findRequiredView(source, R.id.pointer, "field 'pointer'");
    target.mPavilionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_recommend, "field 'mPavilionRecyclerView'", RecyclerView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
