/*
 * Hosts the home screen's tab bar and pager. initView shows a loading state and requests the tab
 * list, whose response goes to MainHomeTabsCallback with this fragment. applyTabStyle recolours
 * the tab bar, search icon, background image and status bar from the TabItemBean at the chosen
 * index, and logs an analytics event for known tab ids. It reads the tabs list and the views bound
 * in initView, so it needs both to be set.
 */
package com.ralvalor.wenbo.ui.fragment;

import app.util.AppGlobals;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.TabItemBean;
import com.ralvalor.wenbo.common.widget.StatusView;

import com.app.framework.base.BaseFragment2;
import app.util.StatusBarHelper;
import app.adapter.PagerFragmentAdapter;
import app.api.service.ApiClient;
import app.fragment.callback.MainHomeTabsCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainHomePageFragment extends BaseFragment2 {

  @BindView(R.id.container)
  public LinearLayout container;
  @BindView(R.id.fl_tab_layout)
  public ConstraintLayout flTabLayout;
  @BindView(R.id.tab_layout)
  public TabLayout mTabLayout;
  @BindView(R.id.vp_container)
  public ViewPager vpContainer;
  @BindView(R.id.status_view)
  public StatusView mStatusView;
  @BindView(R.id.iv_search)
  public ImageView ivSearch;
  @BindView(R.id.iv_tab_layout)
  public ImageView ivTabBackground;

  /**
   * Titles and fragments for the pager, kept in matching order with one entry per tab.
   */
  public List<String> tabTitles = new ArrayList<>();
  public List<Fragment> tabFragments = new ArrayList<>();
  /**
   * Tab descriptions read by applyTabStyle; it must be non-null when that method runs.
   */
  public List<TabItemBean> tabs;
  public PagerFragmentAdapter pagerAdapter;

  @Override
  public void lazyLoad() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_main_home_page_layout;
  }

  @Override
  public void initView(View rootView) {
    ButterKnife.bind(this, rootView);
    // Top padding equal to the status bar height keeps the tab bar below the status bar.
    flTabLayout.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);
    mStatusView.showLoading();
    // No lifecycle binding is applied, so the callback receives the result with a reference to
    // this fragment.
    ApiClient.getCommonService()
        .fetchTabList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MainHomeTabsCallback(this));

  }

  /**
   * index must be a valid position in both tabs and the TabLayout. Each tab must carry a custom
   * view containing tv_item and dividing_line.
   */
  public static void applyTabStyle(MainHomePageFragment fragment, int index) {
    if (fragment.tabs.size() != 0) {
      TabItemBean item = fragment.tabs.get(index);
      // Ids 1 to 4 each log their own analytics event; any other id logs nothing but is still
      // styled.
      switch (item.getId()) {
        case  1:
          MobclickAgent.onEvent(fragment.getContext(), "culture_museum_click");
          break;
        case  2:
          MobclickAgent.onEvent(fragment.getContext(), "culture_songyun_click");
          break;
        case 3:
          MobclickAgent.onEvent(fragment.getContext(), "culture_poetry_click");
          break;
        case  4:
          MobclickAgent.onEvent(fragment.getContext(), "culture_party_history_click");
          break;
          default: break;
      }
      // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
      // every colour field of the item must be in a format it accepts.
      fragment.flTabLayout.setBackgroundColor(Color.parseColor(item.getTabLayoutBackgroundColor()));
      fragment.ivSearch.setColorFilter(Color.parseColor(item.getTabSelectedColor()));
      int tabNormalColor = Color.parseColor(item.getTabNormalColor());
      int tabSelectedColor = Color.parseColor(item.getTabSelectedColor());
      // The selected tab gets the selected colour, a 19 sp text size and a visible divider in that
      // colour. The others get the normal colour with the divider hidden.
      for (int i = 0; i < fragment.mTabLayout.getTabCount(); i++) {
        TabLayout.Tab tab = fragment.mTabLayout.getTabAt(i);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_item);
        View dividLine = tab.getCustomView().findViewById(R.id.dividing_line);
        if (i == index) {
          textView.setTextColor(tabSelectedColor);
          textView.setTextSize(19);
          dividLine.setVisibility(View.VISIBLE);
          dividLine.setBackgroundColor(tabSelectedColor);
        } else {
          textView.setTextColor(tabNormalColor);
          dividLine.setVisibility(View.GONE);
        }
      }

      // A background resource of 0 means none, so the image view is hidden.
      if (item.getTabLayoutBackgroundRes() != 0) {
        fragment.ivTabBackground.setBackgroundResource(item.getTabLayoutBackgroundRes());
        fragment.ivTabBackground.setVisibility(View.VISIBLE);
      }else {
        fragment.ivTabBackground.setVisibility(View.GONE);
      }

      // The comparison ignores case, so "dark" also selects the dark style. Any other value turns
      // light mode on.
      if(item.getStatusBarStyle().toUpperCase().equals("DARK")){
        StatusBarHelper.isLightMode(fragment.getActivity(),false);
      }else{
        StatusBarHelper.isLightMode(fragment.getActivity(),true);
      }
    }
  }

}
