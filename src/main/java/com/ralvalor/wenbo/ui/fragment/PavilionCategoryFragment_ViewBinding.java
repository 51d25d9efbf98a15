/*
 * Binds the category fragment's views and wires its area and filter labels to dialogs. Each dialog
 * is preloaded with the fragment's current id arrays and reports the new choice back to one of the
 * fragment's result methods. That result method rebuilds the arrays and reloads the list.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.FilterDialogFragment;
import com.ralvalor.wenbo.ui.dialog.FilterExhibitionDialogFragment;

public class PavilionCategoryFragment_ViewBinding implements Unbinder {
  public PavilionCategoryFragment_ViewBinding(final PavilionCategoryFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onAreaClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FilterDialogFragment dialog = new FilterDialogFragment();
        // The current areaIds are passed in as the preselection. The dialog is shown on the
        // activity's fragment manager, so this click needs a non-null getActivity().
        dialog.regionIds = target.areaIds;
        dialog.listener = (choices, level) -> target.onAreaResult(choices, level);
        dialog.show(target.getActivity().getSupportFragmentManager(), "filter");
      }
    });
    target.ivAreaStatus = Utils.findRequiredViewAsType(source, R.id.iv_area_arrow, "field 'ivAreaStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onFilterView'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        int category = target.category;
        // Categories 3 and 4 are exhibition lists and use the exhibition filter
        if (category != 3 && category != 4) {
          FilterDialogFragment dialog = new FilterDialogFragment();
          // The dialog's type is the fragment's category. typeIds preselect its dynasty list and
          // styleIds its exhibition list. The level the dialog reports becomes onFilterResult's
          // areaType, which decides which arrays are replaced.
          dialog.type = target.category;
          dialog.categoryIds = target.categoryIds;
          dialog.dynastyIds = target.typeIds;
          dialog.exhibitionIds = target.styleIds;
          dialog.listener = (choices, level) -> target.onFilterResult(choices, level);
          dialog.show(target.getChildFragmentManager(), "filter");
        } else {
          FilterExhibitionDialogFragment dialog = new FilterExhibitionDialogFragment();
          // styleIds preselect the pavilion choice, themeIds the status choice and eraIds the
          // category choice. The listener returns the maps in the order onExhibitionFilterResult
          // expects: theme, era, style. For category 4, part of the filter UI is hidden.
          dialog.defaultPavilionIndexes = target.styleIds;
          dialog.defaultStatusIndexes = target.themeIds;
          dialog.defaultCategoryIndexes = target.eraIds;
          dialog.hideFilters = target.category == 4;
          dialog.filterListener = (theme, era, style) -> target.onExhibitionFilterResult(theme, era, style);
          dialog.show(target.getChildFragmentManager(), "filter");
        }
      }
    });
    target.ivFilterArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_arrow, "field 'ivFilterArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
