/*
 * Switches the AI poetry screen between five poetry modes when a category tab is clicked. It keeps
 * the index of the selected tab and asks the category adapter to redraw the old one. It then
 * writes the new mode's state straight into the activity: poetryType, the visibility of the five-
 * and seven-word views, the tips list shown by tipAdapter, selectedTipIndex and the hint of the
 * input field. Clicking the tab that is already selected does nothing.
 */
package app.ui.callback;

import android.view.View;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.AiPoetryActivity;

import app.common.framework.base.ItemActionListener;

import java.util.Arrays;

public class AiPoetryTabListener implements ItemActionListener {

    /**
     * Starts at 0, so tab 0 counts as selected before any click, and a first click on it returns
     * early without setting up its mode.
     */
    private int selectedIndex;
    private final AiPoetryActivity activity;

    public AiPoetryTabListener(AiPoetryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (position == selectedIndex) {
            return;
        }
        // The previously selected item is redrawn with payload false before selectedIndex moves to
        // the new position.
        activity.categoryAdapter.notifyItemChanged(selectedIndex, false);
        selectedIndex = position;
        // Positions 0 to 4 map to the five modes; any other position updates selectedIndex but
        // leaves the screen unchanged.
        switch (position) {
            case 0:
                activity.poetryType = "JUEJU";
                AiPoetryActivity.showWordCountViews(activity);
                // Tab 0 puts "无" at index 0 ahead of the fengGe array and redraws item 0 with
                // payload true, matching selectedTipIndex 0; for example, an array of 3 entries
                // yields 4 tips.
                activity.tips.clear();
                activity.tips.add(0, "无");
                activity.tips.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.fengGe)));
                // setItems is always given the same tips list object, which each branch mutates in
                // place before notifyDataSetChanged redraws it.
                activity.tipAdapter.setItems(activity.tips);
                activity.tipAdapter.notifyDataSetChanged();
                activity.tipAdapter.notifyItemChanged(0, true);
                activity.selectedTipIndex = 0;
                activity.etPoetryKey.setHint("请输入句子、段落或者关键词");
                break;
            case 1:
                activity.poetryType = "LVSHI";
                AiPoetryActivity.showWordCountViews(activity);
                // Tabs 1 and 3 show no tips: the list is cleared and the adapter is handed the
                // empty list.
                activity.tips.clear();
                activity.tipAdapter.setItems(activity.tips);
                activity.tipAdapter.notifyDataSetChanged();
                activity.selectedTipIndex = 0;
                activity.etPoetryKey.setHint("请输入句子、段落或者关键词");
                break;
            case 2:
                activity.poetryType = "AROUSIC";
                AiPoetryActivity.showWordCountViews(activity);
                activity.tips.clear();
                activity.tips.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.emotion)));
                activity.tipAdapter.setItems(activity.tips);
                activity.tipAdapter.notifyDataSetChanged();
                activity.selectedTipIndex = 0;
                // This hint asks for 1 to 4 characters, unlike the sentence or keyword hint used
                // by tabs 0, 1 and 4.
                activity.etPoetryKey.setHint("请输入1~4个字");
                break;
            case 3:
                activity.poetryType = "JIJU";
                // Tabs 3 and 4 hide both word-count options and their divider instead of calling
                // showWordCountViews.
                activity.tvFiveWords.setVisibility(View.GONE);
                activity.tvSevenWords.setVisibility(View.GONE);
                activity.dividingLine.setVisibility(View.GONE);
                activity.tips.clear();
                activity.tipAdapter.setItems(activity.tips);
                activity.tipAdapter.notifyDataSetChanged();
                activity.selectedTipIndex = 0;
                activity.etPoetryKey.setHint("请输入一句五字句或者七字句");
                break;
            case 4:
                activity.poetryType = "SONGCI";
                activity.tvFiveWords.setVisibility(View.GONE);
                activity.tvSevenWords.setVisibility(View.GONE);
                activity.dividingLine.setVisibility(View.GONE);
                activity.tips.clear();
                activity.tips.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.ciPai)));
                activity.tipAdapter.setItems(activity.tips);
                activity.tipAdapter.notifyDataSetChanged();
                activity.selectedTipIndex = 0;
                activity.etPoetryKey.setHint("请输入句子、段落或者关键词");
                break;
            default:
                break;
        }
    }

}
