/*
 * Looks up the collection list's views by id and assigns them to its fields. Clicking the area
 * label or the dynasty label opens a filter dialog set up with the current selection, the
 * collection id and a separate type code for each. The dialog's result goes back to
 * onAreaFilterChanged or onDynastyFilterChanged, which reload the list. unbind does nothing.
 */
package com.ralvalor.wenbo.ui.activity;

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

public class CollectionListActivity_ViewBinding implements Unbinder {
  public CollectionListActivity_ViewBinding(final CollectionListActivity target,
      View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onCategoryClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
        // The dialog gets the area ids chosen last time, taken from the activity when the click
        // happens.
        filterDialogFragment.categoryIds = target.areaIds;
        filterDialogFragment.selectedId = target.collectionId;
        filterDialogFragment.type = 5;
        // Sends the dialog's selection back to the activity, which rebuilds its area arrays and
        // reloads page 1.
        filterDialogFragment.listener = (selectedHashMap, id) -> target.onAreaFilterChanged(selectedHashMap, id);
        filterDialogFragment.show(target.getSupportFragmentManager(), "filter");
      }
    });
    target.ivAreaStatus = Utils.findRequiredViewAsType(source, R.id.iv_area_arrow, "field 'ivAreaStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onDynastyClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
        filterDialogFragment.type = 6;
        filterDialogFragment.selectedId = target.collectionId;
        // The dynasty dialog gets the dynasty ids rather than the area ids, so each filter keeps
        // its own selection.
        filterDialogFragment.dynastyIds = target.dynastyIds;
        // Sends the dialog's selection back so the dynasty arrays are rebuilt and the list
        // reloads.
        filterDialogFragment.listener = (selectedHashMap, id) -> target.onDynastyFilterChanged(selectedHashMap, id);
        filterDialogFragment.show(target.getSupportFragmentManager(), "filter");
      }
    });
    target.ivFilterArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_arrow, "field 'ivFilterArrow'", ImageView.class);
  }

  public void unbind() {
  }
}
