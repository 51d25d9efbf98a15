/*
 * Binds the detail activity's WebView and status view by id and clears both fields on unbind.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PoetryWenWuDetailActivity_ViewBinding implements Unbinder {
  private PoetryWenWuDetailActivity target;

  public PoetryWenWuDetailActivity_ViewBinding(PoetryWenWuDetailActivity activity, View view) {
    this.target = activity;
    // Throws if the view is missing or is not a WebView.
    activity.wv_content = Utils.findRequiredViewAsType(view, R.id.wv_content, "field 'wv_content'", WebView.class);
    activity.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    PoetryWenWuDetailActivity target = this.target;
    // Guards against a second unbind; target is nulled so later calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_content = null;
    target.statusView = null;
  }
}
