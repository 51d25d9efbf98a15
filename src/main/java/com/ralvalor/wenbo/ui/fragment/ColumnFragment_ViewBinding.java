/*
 * Fills ColumnFragment's bound fields from the inflated root view. ButterKnife.bind(this,
 * rootView) in initView locates this class by name and calls its constructor. Each lookup casts to
 * the given type and throws with the quoted field description when the id is missing.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class ColumnFragment_ViewBinding implements Unbinder {
  /**
   * Every view looked up here, including the one stored in the local, must exist in the layout, or
   * binding fails before initView continues.
   */
  public ColumnFragment_ViewBinding(ColumnFragment target, View source) {
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    LinearLayout container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
