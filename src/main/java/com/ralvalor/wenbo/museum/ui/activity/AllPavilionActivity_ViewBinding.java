/*
 * Binds the activity's tab layout and pager fields by view id. findRequiredViewAsType throws when
 * a view is missing or has the wrong type, and unbind releases nothing.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;

public class AllPavilionActivity_ViewBinding implements Unbinder {
  public AllPavilionActivity_ViewBinding(AllPavilionActivity target, View source) {
    target.tlCategory = Utils.findRequiredViewAsType(source, R.id.tl_category, "field 'tlCategory'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Nothing is released here.
  }
}
