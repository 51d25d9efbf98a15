package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PoetryWenWuDetailActivity_ViewBinding implements Unbinder {
  public PoetryWenWuDetailActivity_ViewBinding(PoetryWenWuDetailActivity activity, View view) {
    activity.wv_content = c_2.b(view, R.id.wv_content, "field 'wv_content'", WebView.class);
    activity.statusView = c_2.b(view, R.id.status_view, "field 'statusView'", StatusView.class);
  }
}
