/*
 * Assigns the fragment's WebView and status view from the inflated layout; each lookup throws if
 * the id is missing or has another type.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.common.widget.ViewPagerWebView;

public class WebFragment_ViewBinding implements Unbinder {

  public WebFragment_ViewBinding(final WebFragment target, View source) {
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ViewPagerWebView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  /**
   * Does nothing, so the bound fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
