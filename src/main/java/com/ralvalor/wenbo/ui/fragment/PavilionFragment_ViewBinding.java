/*
 * Assigns each of PavilionFragment's four bound view fields by looking up its id in the inflated
 * view and casting it to the field's type. The ButterKnife.bind call in PavilionFragment creates
 * this object.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PavilionFragment_ViewBinding implements Unbinder {
  public PavilionFragment_ViewBinding(PavilionFragment target, View source) {
    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or belongs to a view of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", CustomImageView.class);
  }

  /**
   * Nothing is released, so the fragment's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
