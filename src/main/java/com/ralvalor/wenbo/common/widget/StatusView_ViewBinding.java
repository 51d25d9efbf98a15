package com.ralvalor.wenbo.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.wenbo.R;

public class StatusView_ViewBinding implements Unbinder {
  public StatusView_ViewBinding(final StatusView target, View source) {
    View view;
    view = c_2.a(source, R.id.iv_status, "field 'ivStatus' and method 'onStatusClick'");
    target.ivStatus = c_2.a(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // 只有出错提示可重试时才重新加载
        if (target.loadingListener != null && target.tvError.getText().toString().contains("重试")) {
          target.showLoading();
          target.loadingListener.onLoading(true);
        }
      }
    });
    target.tvError = c_2.b(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.progressBar = c_2.b(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  public void unbind() {
  }
}
