package app.fragment.callback;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.fragment.ColumnFragment;

/**
 * The selected tab gets bold text and a visible dividing line. A deselected tab gets normal text
 * and a hidden line.
 */
public class ColumnTabListener implements TabLayout.d_2 {

    public final ColumnFragment.TabOwner owner;

    public ColumnTabListener(ColumnFragment.TabOwner owner) {
        this.owner = owner;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        //未选中
        View view = tab.e;
        // Tabs without a custom view are skipped. A custom view must contain tv_item and
        // dividing_line.
        if (view != null) {
            TextView tv = view.findViewById(R.id.tv_item);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.findViewById(R.id.dividing_line).setVisibility(View.GONE);
        }
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        // Logged before the null check, so every selection is counted.
        MobclickAgent.onEvent(owner.columnFragment.getContext(), "column_tab_click");
        //选中
        View view = tab.e;
        if (view != null) {
            TextView tv = view.findViewById(R.id.tv_item);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.findViewById(R.id.dividing_line).setVisibility(View.VISIBLE);
        }
    }
}
