/*
 * Shows filter options as a side panel: a tabbed pager of FilterFragment pages placed on the end
 * edge of the screen. The type field picks which pages onCreateView builds, and the id arrays hand
 * each page its current selection. onStart sizes the window to 315 dp by the full screen height.
 * Confirm and reset are handled in the binding class, which reads each page's selectedIds and
 * filterType and calls the listener.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.fragment.FilterFragment;

import app.adapter.PagerFragmentAdapter;
import app.util.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterDialogFragment extends DialogFragment {

    @BindView(R.id.tl_category)
    public TabLayout tlCategory;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;

    /**
     * Pages and tab titles are kept at matching indexes, and both are appended to in onCreateView.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    /**
     * Selects the set of pages: 1 gives one category page, 2 gives category, dynasty and
     * exhibition pages, 5 gives a category page with typeId, 6 gives a dynasty page with typeId,
     * and any other value gives a region page.
     */
    public int type;

    /**
     * Each array is handed by reference to the page for that filter as its selectedPositions.
     */
    public int[] regionIds = new int[0];
    public int[] categoryIds = new int[0];
    public int[] dynastyIds = new int[0];
    public int[] exhibitionIds = new int[0];
    /**
     * Passed on as typeId only for types 5 and 6.
     */
    public int selectedId;


    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-frame style with a custom theme leaves only the layout, which is then sized in
        // onStart.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FilterDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.popup_window_filter, container, true);
        ButterKnife.bind(this, rootView);
        switch (type) {
            // Types 1 and 5 both build a single category page, but with filterType 2 and 3
            // respectively; type 5 also passes selectedId.
            case 1:
                titles.add("分类");
                FilterFragment fragment = new FilterFragment();
                fragment.selectedPositions = categoryIds;
                fragment.filterType = 2;
                fragments.add(fragment);
                break;
            case 2:
                titles.add("分类");
                FilterFragment fragment1 = new FilterFragment();
                fragment1.selectedPositions = categoryIds;
                fragment1.filterType = 3;
                fragments.add(fragment1);

                titles.add("朝代");
                FilterFragment fragment2 = new FilterFragment();
                fragment2.selectedPositions = dynastyIds;
                fragment2.filterType = 4;
                fragments.add(fragment2);
                titles.add("展馆");
                FilterFragment fragment3 = new FilterFragment();
                fragment3.selectedPositions = exhibitionIds;
                fragment3.filterType = 5;
                fragments.add(fragment3);
                break;
            case 5:
                titles.add("分类");
                FilterFragment fragment4 = new FilterFragment();
                fragment4.selectedPositions = categoryIds;
                fragment4.typeId = selectedId;
                fragment4.filterType = 3;
                fragments.add(fragment4);
                break;
            case 6:
                titles.add("朝代");
                FilterFragment fragment5 = new FilterFragment();
                fragment5.selectedPositions = dynastyIds;
                fragment5.typeId = selectedId;
                fragment5.filterType = 4;
                fragments.add(fragment5);
                break;
            default:
                titles.add("地区");
                FilterFragment fragment6 = new FilterFragment();
                fragment6.filterType = 1;
                fragment6.selectedPositions = regionIds;
                fragments.add(fragment6);
                break;
        }

        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getChildFragmentManager(), fragments, titles);
        adapter.notifyDataSetChanged();
        // Setting the offscreen limit to the page count keeps every page alive, so the confirm
        // handler can read selections from pages that are not on screen.
        vpContainer.setOffscreenPageLimit(titles.size());
        vpContainer.setAdapter(adapter);
        // The tabs take their labels from the titles given to the adapter.
        tlCategory.setupWithViewPager(vpContainer);
        return rootView;
    }

    public OnFilterListener listener;


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Display cutout mode exists only from API 28 (P), so older versions keep the default
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(layoutParams);

        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Clearing the decor padding lets the panel reach the screen edge it is anchored to.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.END);
        getContext().getResources().getDisplayMetrics();
        window.getAttributes();
        // Example: the width is fixed at 315 dp in pixels and the height is the full screen height
        // from AppGlobals, anchored to the end side by the gravity set above.
        int width = AppGlobals.dp2px(315.0F);
        int hight = AppGlobals.getScreenHeight();
        window.setLayout(width, hight);
    }

    /**
     * Called once per page, with that page's selection map and its filterType.
     */
    public interface OnFilterListener {
        void onFilter(HashMap<Integer, String> selectedPositions, int type);
    }

}
