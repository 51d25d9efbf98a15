/*
 * Binds MuseumDetailActivity's layout views into its public fields and attaches debounced click
 * handlers; it implements ButterKnife's Unbinder, and unbind() reverses the wiring once. Back and
 * share act directly or through the activity. The introduction button opens a summary dialog with
 * the loaded pavilion. The filter button opens a FilterDialogFragment seeded with the current
 * filter ids. Its listener calls onFilterChanged, which rebuilds the filters and reloads the
 * collection list from page 1.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.FilterDialogFragment;
import com.ralvalor.wenbo.ui.dialog.SummaryDialogFragment;

public class MuseumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a null value here marks the bindings as already cleared.
   */
  private MuseumDetailActivity target;
  /**
   * Clickable views are kept so unbind() can remove their listeners; the introduction and filter
   * views have no activity field.
   */
  private View viewIvBack;
  private View viewIvPageShare;
  private View viewIvIntroduce;
  private View viewTvFilter;

  public MuseumDetailActivity_ViewBinding(final MuseumDetailActivity target, View source) {
    this.target = target;
    // Required lookups throw at once, naming the field, if an id is missing from the layout or has
    // the wrong view class.
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.ctlToolBar = Utils.findRequiredViewAsType(source, R.id.ctl_tool_bar, "field 'ctlToolBar'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        // Closes the screen and records the same return event as the pavilion screen.
        target.finish();
        MobclickAgent.onEvent(target,"pavilion_return_click");
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_page_share, "field 'ivShare' and method 'onShareClick'");
    target.ivShare = Utils.castView(view, R.id.iv_page_share, "field 'ivShare'", ImageView.class);
    viewIvPageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's share handler returns early while no pavilion is loaded.
        target.onShareClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rev_exhibition, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMuseumName = Utils.findRequiredViewAsType(source, R.id.tv_museum_name, "field 'tvMuseumName'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mCollectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_collection, "field 'mCollectionRecyclerView'", RecyclerView.class);
    target.ctlCollection = Utils.findRequiredViewAsType(source, R.id.ctl_collection, "field 'ctlCollection'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_introduce, "method 'onIntroductionClick'");
    viewIvIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        SummaryDialogFragment fragment = new SummaryDialogFragment();
        // pavilionBean is read at tap time, so the dialog gets null if the pavilion has not been
        // assigned yet.
        fragment.pavilion=target.pavilionBean;
        fragment.show(target.getSupportFragmentManager(), "summeryFragment");
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onCategoryClick'");
    viewTvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        FilterDialogFragment fragment = new FilterDialogFragment();
        // Passing the current filterIds lets the dialog reopen with the previous selection; the
        // choice returns through onFilterChanged.
        fragment.categoryIds=target.filterIds;
        fragment.selectedId=target.pavilionId;
        fragment.type=5;
        fragment.listener=(selectedIds, selectedId) -> target.onFilterChanged(selectedIds, selectedId) ;
        fragment.show(target.getSupportFragmentManager(),"filter");
      }
    });
  }

  @Override
  public void unbind() {
    MuseumDetailActivity target = this.target;
    // A second unbind() throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolBar = null;
    target.mAppbarLayout = null;
    target.ctlToolBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.civCover = null;
    target.ivShare = null;
    target.mRecyclerView = null;
    target.tvMuseumName = null;
    target.refreshLayout = null;
    target.mCollectionRecyclerView = null;
    target.ctlCollection = null;

    // Listeners capture the activity, so each one is detached before its view reference is
    // dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvPageShare.setOnClickListener(null);
    viewIvPageShare = null;
    viewIvIntroduce.setOnClickListener(null);
    viewIvIntroduce = null;
    viewTvFilter.setOnClickListener(null);
    viewTvFilter = null;
  }
}
