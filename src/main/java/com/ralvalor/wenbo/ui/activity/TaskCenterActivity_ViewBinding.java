/*
 * Fills TaskCenterActivity's bound view fields from its layout and wires two click handlers. The
 * points-rule text opens WebViewActivity on the rule page under WebLinks.H5_BASE. The
 * ctl_task_center view opens ScoreMallActivity and reports an event. Each lookup is a required
 * one, so a layout lacking any of these ids fails at bind time.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.task.score.ui.ScoreMallActivity;

import app.stat.TaskRewardHelper;
import links.WebLinks;

public class TaskCenterActivity_ViewBinding implements Unbinder {

  public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View view) {
    target.tvScore = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSignDay = Utils.findRequiredViewAsType(view, R.id.tv_sign_day, "field 'tvSignDay'", TextView.class);
    target.mSignInRecyclerView =
            Utils.findRequiredViewAsType(view, R.id.rcv_score, "field 'mSignInRecyclerView'", RecyclerView.class);
    target.mTaskRecyclerView =
            Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mTaskRecyclerView'", RecyclerView.class);
    target.mAwardRecyclerView =
            Utils.findRequiredViewAsType(view, R.id.rcv_continuous_sign, "field 'mAwardRecyclerView'", RecyclerView.class);
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap starts one activity.
    Utils.findRequiredView(view, R.id.tv_score_rule, "method 'onScoreRuleClick'")
            .setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View view) {
                Intent intent = new Intent();
                intent.setClass(target, WebViewActivity.class);
                intent.putExtra("title", "积分规则");
                intent.putExtra("hideTopBar", false);
                intent.putExtra("url", WebLinks.H5_BASE + "/taskCenter/rule");
                target.startActivity(intent);
              }
            });
    Utils.findRequiredView(view, R.id.ctl_task_center, "method 'onTaskCenterClick'")
            .setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View view) {
                // launchActivity is the base activity's helper; the event is reported after that
                // call returns.
                target.launchActivity(ScoreMallActivity.class);
                TaskRewardHelper.reportEvent("福利专区入口转化量");
              }
            });
  }

  @Override
  public void unbind() {
  }
}
