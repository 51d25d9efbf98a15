package com.ralvalor.wenbo.museum.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

public class SummaryFragment_ViewBinding implements Unbinder {

  /**
   * Only tvOpenTime and mWebView are kept on the fragment; the mobile and location views are
   * looked up but not stored.
   */
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    target.tvOpenTime = c_2.b(source, R.id.tv_open_time,
        "field 'tvOpenTime'", TextView.class);
    c_2.b(source, R.id.tv_mobile,
        "field 'tvMobile'", TextView.class);
    c_2.b(source, R.id.tv_location,
        "field 'tvLocation'", TextView.class);
    target.mWebView = c_2.b(source, R.id.web_view,
        "field 'mWebView'", WebView.class);
  }
}
