/*
 * Builds the home page's tab bar and pager from the server's tab list. Each entry yields a title
 * and a fragment. For tab type 1, ids 1 to 4 map to fixed native fragments with hard-coded colors
 * and status bar styles, and other ids add nothing. Every other type becomes a WebFragment loading
 * the entry's url. The pager adapter, TabLayout, custom tab views and selection listener are then
 * wired in that order, and the first tab is styled by hand. Errors switch the status view to a
 * network or data error state.
 */
package app.fragment.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.TabItemBean;
import com.ralvalor.wenbo.ui.fragment.AppreciatePoetryFragment;
import com.ralvalor.wenbo.ui.fragment.HomePageFragment;
import com.ralvalor.wenbo.ui.fragment.MainHomePageFragment;
import com.ralvalor.wenbo.ui.fragment.PartyHistoryFragment;
import com.ralvalor.wenbo.ui.fragment.SongYunFragment;
import com.ralvalor.wenbo.ui.fragment.WebFragment;

import app.adapter.PagerFragmentAdapter;
import app.json.CallbackObserver;
import app.json.GsonHelper;

import org.json.JSONObject;

public class MainHomeTabsCallback extends CallbackObserver<JSONObject> {

    public final MainHomePageFragment fragment;

    public MainHomeTabsCallback(MainHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The colors and styles set below are written into these beans, which stay stored in
        // fragment.tabs.
        fragment.tabs = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), TabItemBean.class);
        fragment.mStatusView.setVisibility(View.GONE);

        // Every branch that adds anything appends to tabTitles and tabFragments together, so both
        // lists keep the same size and order for the pager adapter.
        for (TabItemBean tab : fragment.tabs) {
            if (tab.getTabType() == 1) {
                switch (tab.getId()) {
                    case 1:
                        fragment.tabTitles.add(tab.getTitle());
                        fragment.tabFragments.add(new HomePageFragment());
                        tab.setTabSelectedColor("#B19D62");
                        tab.setTabNormalColor("#716749");
                        tab.setTabLayoutBackgroundColor("#F7F4E3");
                        tab.setStatusBarStyle("light");
                        break;
                    case 2:
                        fragment.tabTitles.add(tab.getTitle());
                        fragment.tabFragments.add(new SongYunFragment());
                        tab.setTabSelectedColor("#FFFFFF");
                        tab.setTabNormalColor("#DFD9D5");
                        tab.setTabLayoutBackgroundColor("#945644");
                        tab.setStatusBarStyle("light");
                        break;
                    case 3:
                        fragment.tabTitles.add(tab.getTitle());
                        fragment.tabFragments.add(new AppreciatePoetryFragment());
                        tab.setTabSelectedColor("#3B7981");
                        tab.setTabNormalColor("#4A8991");
                        tab.setTabLayoutBackgroundColor("#D4E2E5");
                        tab.setStatusBarStyle("light");
                        tab.setTabLayoutBackgroundRes(R.drawable.ic_poetry_tab_layout_background);
                        break;
                    case 4:
                        fragment.tabTitles.add(tab.getTitle());
                        fragment.tabFragments.add(new PartyHistoryFragment());
                        tab.setTabSelectedColor("#F7C378");
                        tab.setTabNormalColor("#FA9A63");
                        tab.setTabLayoutBackgroundColor("#E24933");
                        tab.setStatusBarStyle("dark");
                        break;
                    // An unknown native id adds neither a title nor a fragment, so that entry gets
                    // no page.
                    default:
                        break;
                }
            } else {
                fragment.tabTitles.add(tab.getTitle());
                Fragment web = new WebFragment();
                Bundle args = new Bundle();
                // The url reaches the web fragment through its arguments under the key "web_url".
                args.putString("web_url", tab.getUrl());
                web.setArguments(args);
                fragment.tabFragments.add(web);
            }
        }

        fragment.pagerAdapter = new PagerFragmentAdapter(fragment.getChildFragmentManager(), fragment.tabFragments, fragment.tabTitles);
        // An offscreen limit equal to the tab count keeps every page's fragment alive while
        // switching tabs.
        fragment.vpContainer.setOffscreenPageLimit(fragment.tabTitles.size());
        fragment.vpContainer.setAdapter(fragment.pagerAdapter);
        // setupWithViewPager creates one tab per adapter page from the titles, so custom views can
        // only be attached after this call.
        fragment.mTabLayout.setupWithViewPager(fragment.vpContainer);

        for (int i = 0; i < fragment.mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = fragment.mTabLayout.getTabAt(i);
            if (tab != null) {
                // Each custom view copies the default tab's text and the TabLayout's color state
                // list, so the selected and unselected colors still follow tab state.
                View customView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.home_page_tab_layout_item, null);
                TextView tvTitle = customView.findViewById(R.id.tv_item);
                tvTitle.setText(tab.getText());
                tvTitle.setTextColor(fragment.mTabLayout.getTabTextColors());
                tab.setCustomView(customView);
            }
        }

        // The listener is added after the custom views exist because onTabUnselected looks up
        // tv_item inside them.
        fragment.mTabLayout.addOnTabSelectedListener(new MainHomeTabListener(this));

        // Adding a listener does not report the tab that is already selected, so tab 0 is styled
        // explicitly here.
        MainHomePageFragment.applyTabStyle(fragment, 0);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // A network failure gets the status view's net error state. Anything else shows the "data
        // error" text and a toast with the message.
        if (ApiException.isNetworkError(e)) {
            fragment.mStatusView.showNetError();
        } else {
            fragment.mStatusView.showDataError("数据出错");
            fragment.showToast(e.getMessage());
        }
    }
}
