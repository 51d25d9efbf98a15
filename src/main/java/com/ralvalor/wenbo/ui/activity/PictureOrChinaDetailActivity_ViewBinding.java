/*
 * Binds PictureOrChinaDetailActivity's five view fields by id and attaches click handling to the
 * back and share buttons. The back button closes the page and records an analytics event through
 * MobclickAgent, and the share button calls onShareClick. Each lookup is required, so a missing id
 * fails while binding.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class PictureOrChinaDetailActivity_ViewBinding implements Unbinder {
  public PictureOrChinaDetailActivity_ViewBinding(PictureOrChinaDetailActivity target,
                                                  View source) {
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // The single view variable is reused for both buttons, and each button gets its own debounced
    // listener.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    DebouncingOnClickListener butterKnifeHelper = new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // finish runs first, and then the event is logged with the page as its context.
        target.finish();
        MobclickAgent.onEvent(target, "collection_detail_return_click");
      }
    };
    view.setOnClickListener(butterKnifeHelper);
    view = Utils.findRequiredView(source, R.id.iv_page_share, "method 'onShareClick'");
    butterKnifeHelper = new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShareClick(view);
      }
    };
    view.setOnClickListener(butterKnifeHelper);
  }

  /**
   * Empty, so the fields and listeners remain set after unbind.
   */
  @Override
  public void unbind() {
  }
}
