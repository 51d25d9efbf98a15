/*
 * Looks up the party-history fragment's recycler view, refresh layout and status view from its
 * root view and assigns them to the fragment's fields. No listeners are attached.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PartyHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Every lookup is required and typed, so binding fails at once if the layout lacks any of the
   * three ids.
   */
  public PartyHistoryFragment_ViewBinding(PartyHistoryFragment target, View view) {
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
  }
}
