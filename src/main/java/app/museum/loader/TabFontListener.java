/*
 * Mirrors tab selection in the custom tab views built by CategoryLoader. The selected tab's
 * tv_item turns bold and its dividing_line is shown, while the unselected tab goes back to normal
 * text with the line hidden. Tabs without a custom view are left alone, and reselection does
 * nothing.
 */
package app.museum.loader;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;

public class TabFontListener implements TabLayout.OnTabSelectedListener {
    public TabFontListener(CategoryLoader categoryLoader) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView tv= tab.getCustomView().findViewById(R.id.tv_item);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            View dividingLine= tab.getCustomView().findViewById(R.id.dividing_line);
            dividingLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView tv= tab.getCustomView().findViewById(R.id.tv_item);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            View dividingLine= tab.getCustomView().findViewById(R.id.dividing_line);
            dividingLine.setVisibility(View.VISIBLE);
        }
    }
}
