/*
 * Builds a four-tab pager in which each tab is a PavilionCategoryFragment told its position
 * through a category argument from 1 to 4. Titles and fragments are filled in the same order, so
 * tab i shows category i + 1.
 */
package com.ralvalor.wenbo.ui.fragment;

import app.util.AppGlobals;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;

import com.app.framework.base.BaseFragment2;
import app.adapter.PagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPavilionFragment extends BaseFragment2 {

  @BindView(R.id.container)
  public LinearLayout container;
  @BindView(R.id.tl_category)
  public TabLayout tlCategory;
  @BindView(R.id.vp_container)
  public ViewPager vpContainer;

  public List<String> tabTitles = new ArrayList<>();
  public List<Fragment> tabFragments = new ArrayList<>();

  @Override
  public int getLayoutId() {
    return R.layout.fragment_main_pavilion_layout;
  }

  @Override
  public void initView(View rootView) {
    ButterKnife.bind(this, rootView);
    container.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);
    // The four titles here must match the loop count below, since titles and fragments are paired
    // by index.
    tabTitles.add("展馆");
    tabTitles.add("藏品");
    tabTitles.add("展览");
    tabTitles.add("数字展");
    for (int i = 0; i < 4; i++) {
      Fragment fragment = new PavilionCategoryFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("category", i + 1);
      fragment.setArguments(bundle);
      tabFragments.add(fragment);
    }

    PagerFragmentAdapter pagerAdapter = new PagerFragmentAdapter(getChildFragmentManager(),
        tabFragments, tabTitles);
    pagerAdapter.notifyDataSetChanged();
    vpContainer.setAdapter(pagerAdapter);
    tlCategory.setupWithViewPager(vpContainer);
    // A limit of 4 keeps every page in memory once created, so switching tabs does not recreate
    // them.
    vpContainer.setOffscreenPageLimit(4);
    // The pager opens on the second tab, category 2.
    vpContainer.setCurrentItem(1);
  }

  @Override
  public void lazyLoad() {

  }

}
