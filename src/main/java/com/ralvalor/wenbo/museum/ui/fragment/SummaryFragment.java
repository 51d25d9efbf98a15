/*
 * Shows a museum summary screen whose WebView is configured through InfoWebHelper once the views
 * are bound; lazyLoad fetches nothing.
 */
package com.ralvalor.wenbo.museum.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;

import com.app.framework.base.BaseFragment2;
import app.webview.InfoWebHelper;

public class SummaryFragment extends BaseFragment2 {
  @BindView(R.id.tv_open_time)
  public TextView tvOpenTime;
  @BindView(R.id.web_view)
  public WebView mWebView;

  public InfoWebHelper webHelper;

  @Override public int getLayoutId() {
    return R.layout.fragment_summary_layout;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      getArguments().getInt("id", -1);
    }
  }

  @Override public void initView(View rootView) {
    ButterKnife.bind(this, rootView);
    // Must come after bind, because the helper receives mWebView, which is still null before
    // binding.
    webHelper = new InfoWebHelper(mWebView, this);
    webHelper.setupWebView();
  }

  @Override public void lazyLoad() {

  }
}
