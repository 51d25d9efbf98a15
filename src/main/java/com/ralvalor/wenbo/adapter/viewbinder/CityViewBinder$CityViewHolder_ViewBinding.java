package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

public class CityViewBinder$CityViewHolder_ViewBinding implements Unbinder {
  public CityViewBinder$CityViewHolder_ViewBinding(CityViewBinder.CityViewHolder target,
      View source) {
    // The city row layout must contain tv_city_name as a TextView.
    target.tvCity = c_2.b(source, R.id.tv_city_name, "field 'tvCity'", TextView.class);
  }
}
