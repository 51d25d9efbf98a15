/*
 * Binds StatusView's icon, message and progress bar, and makes the icon a retry button. A tap
 * retries only when a listener is set and the message contains "重试", as after showNetError. It
 * then switches to the loading state, which reports false first, and afterwards reports true to
 * the listener.
 */
package com.ralvalor.wenbo.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class StatusView_ViewBinding implements Unbinder {
  public StatusView_ViewBinding(final StatusView target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'ivStatus' and method 'onStatusClick'");
    target.ivStatus = Utils.castView(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // 只有出错提示可重试时才重新加载
        if (target.loadingListener != null && target.tvError.getText().toString().contains("重试")) {
          target.showLoading();
          target.loadingListener.onLoading(true);
        }
      }
    });
    // tvError is assigned after the listener is installed. This works because the handler reads
    // tvError only when tapped, once binding has finished.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  public void unbind() {
  }
}
