/*
 * Binds FilterFragment's RecyclerView from the layout when ButterKnife.bind runs in initView,
 * throwing with the field description if the recycler_view id is missing.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class FilterFragment_ViewBinding implements Unbinder {
  public FilterFragment_ViewBinding(FilterFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
