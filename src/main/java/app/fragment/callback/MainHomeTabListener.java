/*
 * Keeps the home page tab styling in step with selection. A newly selected tab is restyled through
 * MainHomePageFragment.applyTabStyle, and a tab losing selection has its title text size set back
 * to 15.
 */
package app.fragment.callback;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.fragment.MainHomePageFragment;

public class MainHomeTabListener implements TabLayout.OnTabSelectedListener {

    public final MainHomeTabsCallback tabsCallback;

    public MainHomeTabListener(MainHomeTabsCallback tabsCallback) {
        this.tabsCallback = tabsCallback;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MainHomePageFragment.applyTabStyle(tabsCallback.fragment, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Relies on each tab carrying the custom view with tv_item that MainHomeTabsCallback
        // installs; setTextSize(float) takes scaled pixels.
        TextView tv = tab.getCustomView().findViewById(R.id.tv_item);
        tv.setTextSize(15);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
