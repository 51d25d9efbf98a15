/*
 * Finds the five views of a life-trace point row (time range, location, job, nested event list and
 * dividing line) and stores each in the holder's matching field. Each lookup is required, so a
 * layout that lacks one fails construction. unbind does nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class LifeTracePointViewBinder$LTPViewHolder_ViewBinding implements Unbinder {
  public LifeTracePointViewBinder$LTPViewHolder_ViewBinding(
      LifeTracePointViewBinder.LTPViewHolder target, View source) {
    target.tvTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'tvTimeDuration'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.dividingLine = Utils.findRequiredView(source, R.id.dividing_line, "field 'dividingLine'");
  }

  @Override
  public void unbind() {
  }
}
