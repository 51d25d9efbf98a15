package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.SearchActivity;

/**
 * Binds the discovery fields by id and wires the search icon.
 */
public class DiscoveryFragment_ViewBinding implements Unbinder {
  public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
    target.container = c_2.b(source, R.id.container, "field 'container'", LinearLayout.class);
    target.mTabLayout = c_2.b(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.vpContainer = c_2.b(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    View view;
    // iv_search has no field. Only its click is wired, under the method name onSearchClick.
    view = c_2.a(source, R.id.iv_search, "method 'onSearchClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // opens the search screen
        Intent intent = new Intent();
        intent.setClass(target.getContext(), SearchActivity.class);
        // Started from the fragment, not its activity, with the fragment's current context.
        target.startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
