/*
 * Gives the column tabs their selected styling. A selected tab gets bold text and a visible
 * divider line, and an unselected tab is set back to normal text with the divider hidden. Each
 * selection is also logged as an analytics event.
 */
package app.fragment.callback;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.fragment.ColumnFragment;

public class ColumnTabListener implements TabLayout.OnTabSelectedListener {

    public final ColumnFragment owner;

    public ColumnTabListener(ColumnFragment owner) {
        this.owner = owner;
    }

    /**
     * Tapping the tab that is already selected changes nothing, and no analytics event is sent.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //未选中
        View view = tab.getCustomView();
        // Tabs without a custom view are skipped. A custom view is assumed to contain both tv_item
        // and dividing_line.
        if (view != null) {
            TextView tv = view.findViewById(R.id.tv_item);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.findViewById(R.id.dividing_line).setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The event is recorded before the styling, and it is recorded even when the tab has no
        // custom view.
        MobclickAgent.onEvent(owner.getContext(), "column_tab_click");
        //选中
        View view = tab.getCustomView();
        if (view != null) {
            TextView tv = view.findViewById(R.id.tv_item);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.findViewById(R.id.dividing_line).setVisibility(View.VISIBLE);
        }
    }
}
