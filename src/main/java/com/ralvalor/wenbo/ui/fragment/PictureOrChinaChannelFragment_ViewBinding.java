/*
 * Assigns PictureOrChinaChannelFragment's three bound view fields by looking up each id in the
 * inflated view and casting it to the field's type. The ButterKnife.bind call in that fragment
 * creates this object.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PictureOrChinaChannelFragment_ViewBinding implements Unbinder {
  public PictureOrChinaChannelFragment_ViewBinding(PictureOrChinaChannelFragment target,
      View source) {
    // A missing id or a view of the wrong type fails with an error naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  /**
   * Releases nothing, so the fragment's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
