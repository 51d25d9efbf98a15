/*
 * Fills the four view fields of a multi-image news row (title text, nested image grid, publish
 * time text and close icon) from the inflated row layout. Each field is looked up by id and cast
 * to its declared type. unbind is empty, so the fields keep their views after unbinding.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class MultiImageViewBinder$MultiImageViewHolder_ViewBinding implements Unbinder {
  public MultiImageViewBinder$MultiImageViewHolder_ViewBinding(
      MultiImageViewBinder.MultiImageViewHolder target, View source) {
    // Lookups run in the order shown; the first missing or mistyped view throws before any later
    // field is assigned.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_news_images, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.ivReportClose = Utils.findRequiredViewAsType(source, R.id.iv_report_close, "field 'ivReportClose'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
