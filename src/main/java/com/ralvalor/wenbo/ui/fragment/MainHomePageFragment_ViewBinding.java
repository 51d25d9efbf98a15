package com.ralvalor.wenbo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

/**
 * Every lookup is required, so a missing id fails when the view is bound.
 */
public class MainHomePageFragment_ViewBinding implements Unbinder {
  private MainHomePageFragment target;
  private View viewIvSearch;

  public MainHomePageFragment_ViewBinding(MainHomePageFragment fragment, View view) {
    this.target = fragment;
    fragment.container = Utils.findRequiredViewAsType(view, R.id.container,
        "field 'container'", LinearLayout.class);
    fragment.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout,
        "field 'mTabLayout'", TabLayout.class);
    fragment.vpContainer = Utils.findRequiredViewAsType(view, R.id.vp_container,
        "field 'vpContainer'", ViewPager.class);
    fragment.flTabLayout = Utils.findRequiredViewAsType(
        view, R.id.fl_tab_layout, "field 'flTabLayout'", ConstraintLayout.class);

    // The same view serves as the ivSearch field and the search click target.
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a quick
    // double tap opens SearchActivity once.
    View viewSearch = Utils.findRequiredView(view, R.id.iv_search,
        "field 'ivSearch' and method 'onSearchClick'");
    fragment.ivSearch = Utils
        .castView(viewSearch, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = viewSearch;
    viewSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.startActivity(new android.content.Intent().setClassName(fragment.requireContext(), "com.ralvalor.wenbo.ui.activity.SearchActivity"));
      }
    });
    fragment.ivTabBackground = Utils
        .findRequiredViewAsType(view, R.id.iv_tab_layout, "field 'ivTabBackground'", ImageView.class);
    fragment.mStatusView = Utils
        .findRequiredViewAsType(view, R.id.status_view, "field 'mStatusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    MainHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mTabLayout = null;
    target.vpContainer = null;
    target.flTabLayout = null;
    target.ivSearch = null;
    target.ivTabBackground = null;
    target.mStatusView = null;

    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
