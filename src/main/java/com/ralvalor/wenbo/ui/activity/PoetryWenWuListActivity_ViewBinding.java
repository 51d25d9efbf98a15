package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

/**
 * Binds the list, refresh layout and status view fields.
 */
public class PoetryWenWuListActivity_ViewBinding implements Unbinder {
  public PoetryWenWuListActivity_ViewBinding(PoetryWenWuListActivity activity, View view) {
    activity.mRecyclerView = c_2.b(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.refreshLayout = c_2.b(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.statusView = c_2.b(view, R.id.status_view, "field 'statusView'", StatusView.class);
    // Tapping iv_back finishes the activity. The listener calls finish() directly rather than a
    // method on the activity.
    View view1 = c_2.a(view, R.id.iv_back, "method 'onBackClick'");
    view1.setOnClickListener(new b_2() {

      @Override
      public void a(View clickedView) {
        activity.finish();
      }
    });
  }
}
