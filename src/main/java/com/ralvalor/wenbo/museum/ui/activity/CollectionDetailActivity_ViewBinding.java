/*
 * Assigns CollectionDetailActivity's view fields by id and attaches debounced click handlers to
 * the back and share buttons, so rapid repeat taps are dropped. Each findRequired call throws when
 * its view is missing. The toolbar is looked up too, which makes its presence in the layout
 * required. unbind releases nothing.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;

public class CollectionDetailActivity_ViewBinding implements Unbinder {
  public CollectionDetailActivity_ViewBinding(CollectionDetailActivity target, View source) {
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    ConstraintLayout layout = Utils.findRequiredViewAsType(source, R.id.ctl_tool_bar, "field 'ctlToolBar'", ConstraintLayout.class);
    target.rcvImages = Utils.findRequiredViewAsType(source, R.id.rcv_images, "field 'rcvImages'", RecyclerView.class);
    // Closes the screen first, then reports the "collection_detail_return_click" event through
    // MobclickAgent, with the activity as context.
    Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Activity activity = target;
        activity.finish();
        MobclickAgent.onEvent(activity, "collection_detail_return_click");
      }
    });
    // Forwards to onShareClick, which does nothing until the item has loaded.
    Utils.findRequiredView(source, R.id.iv_page_share, "method 'onShareClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing is released here.
  }
}
