/*
 * Styles the custom views of search tabs. The selected tab's label turns bold and its dividing
 * line appears, while an unselected tab's label returns to normal weight and its line is hidden.
 * Reselecting a tab changes nothing, and the constructor keeps no reference to the activity.
 */
package app.ui.callback;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.SearchActivity;

public class SearchTabListener implements TabLayout.OnTabSelectedListener {

    public SearchTabListener(SearchActivity activity) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        // Tabs without a custom view are skipped; a custom view must contain both tv_item and
        // dividing_line, as the findViewById results are used without null checks.
        if (tabView != null) {
            TextView tab_item = tabView.findViewById(R.id.tv_item);
            tab_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            View dividing_line = tab.getCustomView().findViewById(R.id.dividing_line);
            dividing_line.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView tab_item = tabView.findViewById(R.id.tv_item);
            // Typeface.defaultFromStyle returns the default typeface in the given style, so the
            // label's font family becomes the default one.
            tab_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            View dividing_line = tab.getCustomView().findViewById(R.id.dividing_line);
            dividing_line.setVisibility(View.VISIBLE);
        }
    }

}
