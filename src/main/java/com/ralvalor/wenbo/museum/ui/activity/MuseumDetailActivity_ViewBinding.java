package com.ralvalor.wenbo.museum.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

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
   * Binds MuseumDetailActivity's views and click handlers. Fields and methods named in the
   * messages must exist on the target with these types.
   */
  public MuseumDetailActivity_ViewBinding(final MuseumDetailActivity target, View source) {
    target.collapsingToolBar = c_2.b(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = c_2.b(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.ctlToolBar = c_2.b(source, R.id.ctl_tool_bar, "field 'ctlToolBar'", ConstraintLayout.class);
    View view;
    // Back finishes the screen and logs the same "pavilion_return_click" event as the JingPin
    // pavilion screen.
    view = c_2.a(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = c_2.a(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {

        target.finish();
        MobclickAgent.onEvent(target,"pavilion_return_click");
      }
    });
    target.tvTitle = c_2.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.civCover = c_2.b(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    view = c_2.a(source, R.id.iv_page_share, "field 'ivShare' and method 'onShareClick'");
    target.ivShare = c_2.a(view, R.id.iv_page_share, "field 'ivShare'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onShareClick(p0);
      }
    });
    target.mRecyclerView = c_2.b(source, R.id.rev_exhibition, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMuseumName = c_2.b(source, R.id.tv_museum_name, "field 'tvMuseumName'", TextView.class);
    target.refreshLayout = c_2.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mCollectionRecyclerView = c_2.b(source, R.id.rcv_collection, "field 'mCollectionRecyclerView'", RecyclerView.class);
    target.ctlCollection = c_2.b(source, R.id.ctl_collection, "field 'ctlCollection'", ConstraintLayout.class);
    // pavilionBean is read at tap time. Before the detail response has filled it, the dialog
    // receives whatever the field holds.
    view = c_2.a(source, R.id.iv_introduce, "method 'onIntroductionClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        SummaryDialogFragment fragment = new SummaryDialogFragment();
        fragment.pavilion=target.pavilionBean;
        fragment.show(target.getSupportFragmentManager(), "summeryFragment");
      }
    });
    // The filter dialog opens with the ids from the previous selection and this pavilion's id.
    // Confirming goes to onFilterChanged, which reloads the collections from page 1.
    view = c_2.a(source, R.id.tv_filter, "method 'onCategoryClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.categoryIds=target.filterIds;
        fragment.selectedId=target.pavilionId;
        fragment.type=5;
        fragment.listener=(selectedIds, selectedId) -> target.onFilterChanged(selectedIds, selectedId) ;
        fragment.show(target.getSupportFragmentManager(),"filter");
      }
    });
  }
}
