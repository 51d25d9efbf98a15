/*
 * Hosts a tab strip and pager holding one story page, built entirely in initView. The root
 * container is padded at the top by the status bar height. lazyLoad does nothing here, since the
 * page list is fixed.
 */
package com.ralvalor.wenbo.ui.fragment;

import app.util.AppGlobals;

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

public class DiscoveryFragment extends BaseFragment2 {
    @BindView(R.id.container)
    public LinearLayout container;
    
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    @BindView(R.id.vp_container)
    public ViewPager vpContainer;

    /**
     * Parallel to fragments: index 0 of each describes the single story page.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public PagerFragmentAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Top padding equal to the status bar height keeps the tabs below the status bar.
        container.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);
        titles.add("文博故事");
        fragments.add(new WenWuStoryFragment());
        pagerAdapter = new PagerFragmentAdapter(getChildFragmentManager(), fragments, titles);
        pagerAdapter.refresh();
        vpContainer.setAdapter(pagerAdapter);
        // The tab strip takes its one tab and title from the adapter's pages.
        mTabLayout.setupWithViewPager(vpContainer);
    }

    @Override
    public void lazyLoad() {

    }
}
