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
 * Binds the tab layout, pager and container. Every lookup is required, so a missing id fails on
 * bind.
 */
public class MainPavilionFragment_ViewBinding implements Unbinder {
  private MainPavilionFragment target;
  private View viewTvSearch;

  public MainPavilionFragment_ViewBinding(MainPavilionFragment fragment, View view) {
    this.target = fragment;
    fragment.tlCategory = Utils.findRequiredViewAsType(view, R.id.tl_category,
        "field 'tlCategory'", TabLayout.class);
    fragment.vpContainer = Utils.findRequiredViewAsType(view, R.id.vp_container,
        "field 'vpContainer'", ViewPager.class);
    fragment.container = Utils.findRequiredViewAsType(view, R.id.container,
        "field 'container'", LinearLayout.class);
    // tv_search is not kept as a field. It only gets a debounced listener that opens
    // SearchActivity with an explicit intent.
    viewTvSearch = Utils.findRequiredView(view, R.id.tv_search, "method 'onSearchClick'");
    viewTvSearch.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            Intent intent = new Intent();
            intent.setClassName(fragment.getContext(), "com.ralvalor.wenbo.ui.activity.SearchActivity");
            fragment.startActivity(intent);
          }
        });
  }

  @Override
  public void unbind() {
    MainPavilionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlCategory = null;
    target.vpContainer = null;
    target.container = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
