/*
 * Connects ColumnNewsDetailActivity to its inflated views. The constructor looks up each view by
 * id in the given root, casts it to the field's type and stores it on the activity. It also
 * attaches click listeners that forward to the activity's handler methods. Every lookup is a
 * required one, so a layout missing any of these ids fails during binding, and the error message
 * carries the quoted field or method name. The activity's handlers can therefore rely on every
 * bound view being present.
 */
package com.ralvalor.wenbo.column.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.ObservableScrollView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class ColumnNewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * target receives the fields and the click calls; source is the root view in which every id is
   * searched.
   */
  public ColumnNewsDetailActivity_ViewBinding(final ColumnNewsDetailActivity target, View source) {
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRelationArticle = Utils.findRequiredViewAsType(source, R.id.tv_relation_article, "field 'tvRelationArticle'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // For like, collect and comment-count, a single lookup serves both the field and the click
    // listener, and the description names both so a failure message points to each.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onLikeClick'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, which keeps a
    // rapid double tap from calling onLikeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onCollectClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // Debounced in the same way, so a quick double tap sends one collect toggle rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount' and method 'onCommentCountClick'");
    target.tvCommentCount = Utils.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    // Forwards to onCommentCountClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentCountClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'scrollView'", ObservableScrollView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'commentRecyclerView'", RecyclerView.class);
    // The write-comment, back and share views are not stored on the activity; only their click
    // listeners are attached.
    view = Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onWriteComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClick'");
    // Forwards to onShareClick, which does nothing until the article has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
