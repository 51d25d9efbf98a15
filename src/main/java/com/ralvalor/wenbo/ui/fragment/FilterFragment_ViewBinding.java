package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

/**
 * Binds the filter list's RecyclerView from the recycler_view id.
 */
public class FilterFragment_ViewBinding implements Unbinder {
  public FilterFragment_ViewBinding(FilterFragment target, View source) {
    target.recyclerView = c_2.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
