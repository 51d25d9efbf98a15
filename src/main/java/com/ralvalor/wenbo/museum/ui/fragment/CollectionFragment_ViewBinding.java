/*
 * Binds CollectionFragment's views from the inflated layout and wires the filter text view to open
 * a DynastyDialog. The dialog is set up from the fragment's current museumId and dynastyId. Its
 * listener passes the chosen item to onDynastySelected, which reloads the list. unbind nulls the
 * fragment's view fields, removes the listener, and throws if called twice.
 */
package com.ralvalor.wenbo.museum.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.DynastyDialog;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment target;
  private View viewTvFilter;

  public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
    this.target = target;
    target.cbSee3d = Utils.findRequiredViewAsType(source, R.id.cb_see_3d,
        "field 'cbSee3d'", CheckBox.class);
    // The filter view is both stored as tvDynasty and given the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_filter,
        "field 'tvDynasty' and method 'showDynastyDialog'");
    target.tvDynasty = Utils.castView(view, R.id.tv_filter,
        "field 'tvDynasty'", TextView.class);
    viewTvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A fragment with no context cannot build the dialog, so the tap is ignored.
        if (target.getContext() != null) {
          DynastyDialog dialog = new DynastyDialog(target.getContext());
          // The dialog's dynastyId field receives the museum id, not the current dynasty.
          dialog.dynastyId = target.museumId;
          int dynastyId = target.dynastyId;
          // 0 is the unfiltered starting value, so the dialog keeps its own default selection
          // unless a dynasty has already been chosen.
          if (dynastyId != 0) {
            dialog.selectedId = dynastyId;
          }
          dialog.listener = bean -> target.onDynastySelected(bean);
          dialog.show();
        }
      }
    });
    target.tlCategory = Utils.findRequiredViewAsType(source, R.id.tl_category,
        "field 'tlCategory'", VerticalTabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,
        "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view,
        "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    CollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSee3d = null;
    target.tvDynasty = null;
    target.tlCategory = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Removes the listener, which holds the fragment through target.
    viewTvFilter.setOnClickListener(null);
    viewTvFilter = null;
  }
}
