/*
 * Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout, not served): a vertical column of tab
 * views; tapping one selects it (checks it, unchecks the others) and tells the listeners, as
 * setTabSelected does. The first tab added starts selected.
 */
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(TabView tab) {
        int position = tabStrip.getChildCount();
        tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> setTabSelected(position));
        if (position == 0) {
            selected = 0;
            tab.setChecked(true);
        }
    }

    public TabView getTabAt(int position) {
        return (TabView) tabStrip.getChildAt(position);
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    /**
     * Nothing here scrolls to the chosen tab or draws an indicator, both of which the library does
     * on selection.
     */
    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (position == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(tab, position);
            return;
        }
        for (int i = 0; i < getTabCount(); i++) getTabAt(i).setChecked(i == position);
        selected = position;
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab, position);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
