/*
 * Handles taps on pavilion category cells. It moves the selected flag in the bean's list from the
 * old position to the tapped one and refreshes both cells. When the new category id differs from
 * the fragment's current category, it stores the new category on the fragment and reloads the
 * pavilion list. selectedPosition starts at 0, so the first item is taken as selected at the
 * start.
 */
package ui.adapter.home;

import app.common.framework.base.ItemActionListener;

import com.ralvalor.wenbo.adapter.viewbinder.HomePagePavilionCategoryViewBinder;
import com.ralvalor.wenbo.bean.HomePagePavilionCategoryBean;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;
import com.ralvalor.wenbo.ui.fragment.HomePageFragment;
import com.ralvalor.wenbo.ui.fragment.HomePageFragmentClickListener;

import com.drakeet.multitype.MultiTypeAdapter;

public class PavilionCategorySelectListener implements ItemActionListener {

    public int selectedPosition = 0;
    public final HomePagePavilionCategoryViewBinder binder;
    public final MultiTypeAdapter adapter;
    public final HomePagePavilionCategoryBean bean;

    public PavilionCategorySelectListener(HomePagePavilionCategoryViewBinder binder, MultiTypeAdapter adapter, HomePagePavilionCategoryBean bean) {
        this.binder = binder;
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the cell that is already selected returns without any refresh or reload.
        if (selectedPosition == position) {
            return;
        }
        // The tapped cell is refreshed even when binder.listener is null, but selectedPosition
        // only advances inside the branch below.
        adapter.notifyItemChanged(position);
        if (binder.listener != null) {
            PavilionCategoryBean item = bean.getList().get(position);
            item.setSelected(true);
            bean.getList().get(selectedPosition).setSelected(false);
            // The cast throws ClassCastException if the binder's listener is of any other type.
            HomePageFragmentClickListener listener = (HomePageFragmentClickListener) binder.listener;
            // Only reload the home page when a different category was picked
            if (item.getId() != listener.fragment.selectedPavilionCategory.getId()) {
                HomePageFragment fragment = listener.fragment;
                fragment.selectedPavilionCategory = item;
                HomePageFragment.loadPavilionList(fragment, true);
            }
            adapter.notifyItemChanged(selectedPosition);
            selectedPosition = position;
        }
    }

}
