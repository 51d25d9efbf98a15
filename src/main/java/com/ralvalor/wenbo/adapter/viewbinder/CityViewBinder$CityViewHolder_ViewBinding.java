/*
 * Ties the city holder's tvCity field to the TextView with id tv_city_name in the row view when
 * constructed. unbind() clears it and throws on a second call, because target is already null by
 * then.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class CityViewBinder$CityViewHolder_ViewBinding implements Unbinder {
  private CityViewBinder.CityViewHolder target;

  public CityViewBinder$CityViewHolder_ViewBinding(CityViewBinder.CityViewHolder target,
      View source) {
    this.target = target;
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCity'", TextView.class);
  }

  @Override
  public void unbind() {
    CityViewBinder.CityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
  }
}
