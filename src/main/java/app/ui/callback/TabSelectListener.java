/*
 * Keeps the selected state of tab labels on the picture list screen in step with the TabLayout.
 * When a tab is selected, it walks all tabs and marks only the label at the selected position as
 * selected. Unselect and reselect events need no handling, since each selection resets every
 * label.
 */
package app.ui.callback;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.PictureOrChinaListActivity;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {

    private final PictureOrChinaListActivity activity;

    public TabSelectListener(PictureOrChinaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        PictureOrChinaListActivity activity = this.activity;
        int selectedPosition = tab.getPosition();
        for (int i = 0; i < activity.mTabLayout.getTabCount(); i++) {
            // Every tab must have a custom view containing tv_item, as neither getTabAt nor
            // getCustomView is null-checked; selecting position 2 of 4 sets labels 0, 1 and 3 to
            // false and label 2 to true.
            TextView tv_item = activity.mTabLayout.getTabAt(i).getCustomView()
                    .findViewById(R.id.tv_item);
            if (i == selectedPosition) {
                tv_item.setSelected(true);
            } else {
                tv_item.setSelected(false);
            }
        }
    }

}
