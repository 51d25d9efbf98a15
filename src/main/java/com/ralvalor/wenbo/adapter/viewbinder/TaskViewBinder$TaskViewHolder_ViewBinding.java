package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

public class TaskViewBinder$TaskViewHolder_ViewBinding implements Unbinder {
  public TaskViewBinder$TaskViewHolder_ViewBinding(
      TaskViewBinder.TaskViewHolder target, View source) {
    target.tvTitle = c_2.b(source, R.id.tv_task_name, "field 'tvTitle'", TextView.class);
    target.tvDes = c_2.b(source, R.id.tv_task_des, "field 'tvDes'", TextView.class);
    target.tvTaskProgress = c_2.b(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
    target.tvTaskStatus = c_2.b(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
  }
}
