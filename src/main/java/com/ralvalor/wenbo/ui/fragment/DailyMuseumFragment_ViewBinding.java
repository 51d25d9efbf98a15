/*
 * Fills DailyMuseumFragment's bound fields from its inflated root view: the cover image, the name
 * and location labels, the header container, the grid and the refresh layout. ButterKnife.bind in
 * initView finds this class by name and calls its constructor, so these fields are set before
 * initView uses them.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class DailyMuseumFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup casts to the given type and throws with the quoted field description when a
   * required id is absent.
   */
  public DailyMuseumFragment_ViewBinding(DailyMuseumFragment target, View source) {
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvMuseumName = Utils.findRequiredViewAsType(source, R.id.tv_museum_name, "field 'tvMuseumName'", TextView.class);
    target.tvMuseumLocation = Utils.findRequiredViewAsType(source, R.id.tv_museum_location, "field 'tvMuseumLocation'", TextView.class);
    target.ctlDailyMuseum = Utils.findRequiredViewAsType(source, R.id.ctl_daily_museum, "field 'ctlDailyMuseum'", ConstraintLayout.class);
    // The grid is found under the fl_container id but assigned to the recyclerView field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
