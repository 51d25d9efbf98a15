/*
 * Fills a TaskViewHolder's four TextView fields from its item view and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name plus _ViewBinding and calls this constructor, so the fields are set before any bind uses
 * them.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class TaskViewBinder$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskViewBinder.TaskViewHolder target;

  public TaskViewBinder$TaskViewHolder_ViewBinding(
      TaskViewBinder.TaskViewHolder target, View source) {
    this.target = target;
    // Each lookup throws if the layout lacks the id or the view has another type, and the quoted
    // field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_task_des, "field 'tvDes'", TextView.class);
    target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskViewBinder.TaskViewHolder target = this.target;
    // Works once only: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
    target.tvTaskProgress = null;
    target.tvTaskStatus = null;
  }
}
