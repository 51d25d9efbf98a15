package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;

/**
 * Binds the discovery fields by id and wires the search icon.
 */
public class DiscoveryFragment_ViewBinding implements Unbinder {
  public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    View view;
    // iv_search has no field. Only its click is wired, under the method name onSearchClick.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // opens the search screen
        Intent intent = new Intent();
        intent.setClassName(target.getContext(), "com.ralvalor.wenbo.ui.activity.SearchActivity");
        // Started from the fragment, not its activity, with the fragment's current context.
        target.startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
