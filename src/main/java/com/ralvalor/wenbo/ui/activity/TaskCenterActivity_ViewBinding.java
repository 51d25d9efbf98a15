package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.task.score.ui.ScoreMallActivity;

import app.stat.TaskRewardHelper;

public class TaskCenterActivity_ViewBinding implements Unbinder {

  public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View view) {
    target.tvScore = c_2.b(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSignDay = c_2.b(view, R.id.tv_sign_day, "field 'tvSignDay'", TextView.class);
    target.mSignInRecyclerView =
            c_2.b(view, R.id.rcv_score, "field 'mSignInRecyclerView'", RecyclerView.class);
    target.mTaskRecyclerView =
            c_2.b(view, R.id.recycler_view, "field 'mTaskRecyclerView'", RecyclerView.class);
    target.mAwardRecyclerView =
            c_2.b(view, R.id.rcv_continuous_sign, "field 'mAwardRecyclerView'", RecyclerView.class);
    // Opens the points rules page in WebViewActivity with the top bar kept visible. The address is
    // the fixed base joined with the rule path.
    c_2.a(view, R.id.tv_score_rule, "method 'onScoreRuleClick'")
            .setOnClickListener(new b_2() {
              @Override
              public void a(View view) {
                Intent intent = new Intent();
                intent.setClass(target, WebViewActivity.class);
                intent.putExtra("title", "积分规则");
                intent.putExtra("hideTopBar", false);
                intent.putExtra("url", "https://museum.example/h5" + "/taskCenter/rule");
                target.startActivity(intent);
              }
            });
    // Opens ScoreMallActivity and counts the entry tap as a conversion event.
    c_2.a(view, R.id.ctl_task_center, "method 'onTaskCenterClick'")
            .setOnClickListener(new b_2() {
              @Override
              public void a(View view) {
                target.launchActivity(ScoreMallActivity.class);
                TaskRewardHelper.reportEvent("福利专区入口转化量");
              }
            });
  }

  @Override
  public void unbind() {
  }
}
