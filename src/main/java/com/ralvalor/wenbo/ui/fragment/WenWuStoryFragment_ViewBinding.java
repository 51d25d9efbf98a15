/*
 * Assigns the grid, refresh layout and status view, and wires the publish button to open the media
 * picker for a result. The click must pass three checks in order: a non-null context, an analytics
 * event, then a true login check. The result then arrives in the fragment's onActivityResult under
 * request code 1001.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.shortvideo.KSYMediaImportActivity;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

public class WenWuStoryFragment_ViewBinding implements Unbinder {

  public WenWuStoryFragment_ViewBinding(final WenWuStoryFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts at most one picker.
    Utils.findRequiredView(source, R.id.iv_publish, "method 'onPublishVideoClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (target.getContext() != null) {
          MobclickAgent.onEvent(target.getContext(), "find_shooting_click");
          // The cast requires the host activity to be a BaseWenBoActivity; if login fails, nothing
          // is started.
          if (((BaseWenBoActivity) target.getActivity()).checkLogin()) {
            target.startActivityForResult(new Intent(target.getContext(), KSYMediaImportActivity.class), 1001);
          }
        }
      }
    });
  }

  /**
   * Empty, so the button listener and assigned fields stay in place.
   */
  @Override
  public void unbind() {
  }
}
