/*
 * Binds the relic list activity's recycler, refresh layout and status view by id, and makes the
 * back icon close the activity. unbind clears the fields and detaches that click listener.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PoetryWenWuListActivity_ViewBinding implements Unbinder {
  private PoetryWenWuListActivity target;
  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewIvBack;

  public PoetryWenWuListActivity_ViewBinding(PoetryWenWuListActivity activity, View view) {
    this.target = activity;
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", StatusView.class);
    View view1 = Utils.findRequiredView(view, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view1;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not call finish
    // twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clickedView) {
        activity.finish();
      }
    });
  }

  @Override
  public void unbind() {
    PoetryWenWuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Detaching the listener drops its reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
