package com.ralvalor.wenbo.museum.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

public class SelectCityActivity_ViewBinding implements Unbinder {

  /**
   * Binds only the city list; the activity supplies its adapter and layout manager.
   */
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    target.recyclerView = c_2.b(source, R.id.recycler_view,
        "field 'recyclerView'", RecyclerView.class);
  }
}
