/*
 * Binds SummaryFragment's open-time text and WebView from the inflated layout and nulls both on
 * unbind, which throws if run twice.
 */
package com.ralvalor.wenbo.museum.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time,
        "field 'tvOpenTime'", TextView.class);
    // The mobile and location views are looked up as required but not stored, so the layout must
    // still contain both ids or binding fails.
    Utils.findRequiredViewAsType(source, R.id.tv_mobile,
        "field 'tvMobile'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_location,
        "field 'tvLocation'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view,
        "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    SummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenTime = null;
    target.mWebView = null;
  }
}
